package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;

/**
 * When the body animation ends, restarts it on the feet animation with the start frame kept in
 * range.
 */
class ClampFrameListener implements AnimatedSprite2.AnimationListener {
    final Monster owner;

    ClampFrameListener(Monster monster) {
        this.owner = monster;
    }

    @Override
    public void onAnimationStart(AnimatedSprite2.Animator animator) {
    }

    @Override
    public void onFrameChanged(AnimatedSprite2.Animator animator, int n) {
    }

    @Override
    public void onLoopFinished(AnimatedSprite2.Animator animator, int n) {
    }

    @Override
    public void onAnimationEnd(AnimatedSprite2.Animator animator) {
        // The feet frame is kept between 0 and the body's last frame index for that name; for example
        // frame 9 of 6 becomes 5.
        int safeFrame = Math.max(0, Math.min(this.owner.feetAnim.getCurrentFrame(), this.owner.bodyAnim.getFrameCountFor(this.owner.feetAnim.getCurrentName()) - 1));
        this.owner.bodyAnim.play(this.owner.feetAnim.getCurrentName(), safeFrame, this.owner.feetAnim.getRemainingLoops());
    }
}
