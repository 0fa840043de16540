/*
 * Ends a weapon change or wind-up animation for the owner. The left hand and body tracks first
 * return to base fps. A type 4 weapon then settles into idle2 or walk2 loops, becomes two-handed
 * and re-applies movement. Any other weapon queues an attack and plays its fire animation on both
 * hands.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

class WalkStartListener implements AnimationListener {
    final PlayerCharacter owner;

    WalkStartListener(PlayerCharacter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onStart(Animator animator) {
    }

    @Override
    public void onFrameChanged(Animator animator, int frame) {
    }

    @Override
    public void onComplete(Animator animator) {
        this.owner.leftHandTrack.setFps(this.owner.leftHandTrack.getBaseFps());
        this.owner.bodyTrack.setFps(this.owner.bodyTrack.getBaseFps());
        if(this.owner.weaponDef.getType() == 4) {
            if(this.owner.velocityX == 0f && this.owner.velocityY == 0f) {
                this.owner.leftHandTrack.play("idle2");
                this.owner.bodyTrack.play("idle2");
            }
            else {
                // walk2 starts one frame before the foot track's current frame: with the foot at
                // frame 4 it starts at 3.
                this.owner.leftHandTrack.play("walk2", true, this.owner.footTrack.getFrameIndex() - 1, -1);
                this.owner.bodyTrack.play("walk2", true, this.owner.footTrack.getFrameIndex() - 1, -1);
            }

            // Set after the loops are chosen, so IdleWalkListener will later also drive the left
            // hand track.
            this.owner.twoHanded = true;
            this.owner.altMode = false;
            float vx = this.owner.getVelocityX();
            float vy = this.owner.getVelocityY();
            // Velocity is read again through the getters: when both are zero, playIdleAnim runs
            // and canMoveTo is skipped.
            if(vx == 0f && vy == 0f) {
                this.owner.playIdleAnim();
                return;
            }

            // The velocity components are passed as canMoveTo's x and y, and its boolean result is
            // ignored.
            this.owner.canMoveTo(vx, vy);
        }
        else {
            // Same steps as AttackStartListener, except that the body track does not get the fire
            // animation.
            this.owner.attackQueued = true;
            if(this.owner.velocityX != 0f || this.owner.velocityY != 0f) {
                this.owner.reapplyInput();
            }

            this.owner.leftHandTrack.play(this.owner.weaponDef.getFireAnim());
            this.owner.rightHandTrack.play(this.owner.weaponDef.getFireAnim());
        }
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
