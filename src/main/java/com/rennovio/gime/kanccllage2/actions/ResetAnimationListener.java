/*
 * The same decision as NextAnimationListener without the blind check: type 5 skips the moveAnim
 * resync, and other types first copy a running moveAnim from feet to body.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;

// When an animation finishes, syncs the body animation with the feet animation or moves on to the next state
class ResetAnimationListener implements AnimatedSprite2.AnimationListener {
    final Monster owner;

    ResetAnimationListener(Monster monster) {
        this.owner = monster;
    }

    @Override
    public void onAnimationStart(AnimatedSprite2.Animator animator) {
    }

    @Override
    public void onAnimationEnd(AnimatedSprite2.Animator animator) {
        if (this.owner.type == 5) {
            if (!this.owner.isEngaged) {
                if (this.owner.target != null) {
                    // An unengaged monster with a target walks toward it; without one it idles in
                    // an endless loop.
                    this.owner.moveTowardTarget(this.owner.target);
                } else {
                    this.owner.bodyAnim.play("idle", true, -1);
                    this.owner.feetAnim.play("idle", true, -1);
                }
            } else if (this.owner.attackTimer > this.owner.getAttackDelay()) {
                // stop() runs only once attackTimer is strictly greater than the delay.
                this.owner.stop();
            } else {
                this.owner.bodyAnim.play("idle", true, -1);
                this.owner.feetAnim.play("idle", true, -1);
            }
        } else if (this.owner.feetAnim.getCurrentName().equals(this.owner.moveAnim)) {
            // The body resumes at the feet's current frame and remaining loops.
            this.owner.bodyAnim.play(this.owner.feetAnim.getCurrentName(), this.owner.feetAnim.getCurrentFrame(), this.owner.feetAnim.getRemainingLoops());
        } else if (!this.owner.isEngaged) {
            if (this.owner.target != null) {
                this.owner.moveTowardTarget(this.owner.target);
            } else {
                this.owner.bodyAnim.play("idle", true, -1);
                this.owner.feetAnim.play("idle", true, -1);
            }
        } else if (this.owner.attackTimer > this.owner.getAttackDelay()) {
            // Engaged and off cooldown.
            this.owner.stop();
        } else {
            // Engaged but still cooling down: both parts loop idle until replaced.
            this.owner.bodyAnim.play("idle", true, -1);
            this.owner.feetAnim.play("idle", true, -1);
        }
    }

    @Override
    public void onFrameChanged(AnimatedSprite2.Animator animator, int i) {
    }

    @Override
    public void onLoopFinished(AnimatedSprite2.Animator animator, int i) {
    }
}
