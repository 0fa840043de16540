/*
 * Chooses a monster's next animation when its current one ends. A running blindTimer has priority:
 * the monster stops and both parts play "get_blind". Otherwise an unengaged monster walks toward
 * its target, or idles when it has none. An engaged monster calls stop() once its attack delay has
 * passed, and idles while still cooling down. For every type except 5, a feet animation that is
 * still on moveAnim first resyncs the body to the feet.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;

class NextAnimationListener implements AnimatedSprite2.AnimationListener {
    final Monster owner;

    NextAnimationListener(Monster monster) {
        this.owner = monster;
    }

    @Override
    public void onAnimationStart(AnimatedSprite2.Animator animator) {
    }

    @Override
    public void onAnimationEnd(AnimatedSprite2.Animator animator) {
        // Checked before the type-5 and movement branches, so blindness overrides every later
        // branch.
        if (this.owner.blindTimer > 0.0f) {
            this.owner.setVelocity(0.0f, 0.0f);
            this.owner.feetAnim.play("get_blind");
            this.owner.bodyAnim.play("get_blind");
        } else if (this.owner.type == 5) {
            if (!this.owner.isEngaged) {
                if (this.owner.target != null) {
                    this.owner.moveTowardTarget(this.owner.target);
                } else {
                    this.owner.bodyAnim.play("idle", true, -1);
                    this.owner.feetAnim.play("idle", true, -1);
                }
            } else if (this.owner.attackTimer > this.owner.getAttackDelay()) {
                this.owner.stop();
            } else {
                // Idle loops (-1) until another call replaces it.
                this.owner.bodyAnim.play("idle", true, -1);
                this.owner.feetAnim.play("idle", true, -1);
            }
        } else if (this.owner.feetAnim.getCurrentName().equals(this.owner.moveAnim)) {
            // The body restarts at the feet's frame and remaining loops, so the two parts stay on
            // the same frame.
            this.owner.bodyAnim.play(this.owner.feetAnim.getCurrentName(), this.owner.feetAnim.getCurrentFrame(), this.owner.feetAnim.getRemainingLoops());
        } else if (!this.owner.isEngaged) {
            if (this.owner.target != null) {
                this.owner.moveTowardTarget(this.owner.target);
            } else {
                this.owner.bodyAnim.play("idle", true, -1);
                this.owner.feetAnim.play("idle", true, -1);
            }
        } else if (this.owner.attackTimer > this.owner.getAttackDelay()) {
            // stop() is called only once attackTimer is strictly greater than the delay; an equal
            // value still idles.
            this.owner.stop();
        } else {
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
