package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;

/**
 * When an animation ends, restarts the body on the foot's current animation at a matching frame so
 * the two stay in sync.
 */
class FrameClampListener implements AnimationListener {
    final Zombie2 owner;

    FrameClampListener(Zombie2 zombie) {
        owner = zombie;
    }

    @Override
    public void onStart(Animator loopAnimator) {
    }

    @Override
    public void onFrameChanged(Animator loopAnimator, int index) {
    }

    @Override
    public void onComplete(Animator loopAnimator) {
        // Keeps the frame between 0 and the body's last frame for that name. For example, foot frame
        // 12 on a body of length 8 gives 7.
        int targetFrame = Math.max(0, Math.min(owner.footAnimation.getFrameIndex(), owner.bodyAnimation.getLength(owner.footAnimation.getCurrentName()) - 1));
        owner.bodyAnimation.play(owner.footAnimation.getCurrentName(), targetFrame, owner.footAnimation.getRepeats());
    }

    @Override
    public void onLoop(Animator loopAnimator, int loopIndex) {
    }
}
