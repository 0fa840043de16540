/*
 * Returns the owner to its idle2 or walk2 loops when an animation ends, keeping the body track,
 * and the left hand when two-handed, aligned with the foot track. Nothing is played while
 * attacking or recovering.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

class IdleWalkListener implements AnimationListener {
    final PlayerCharacter owner;

    IdleWalkListener(PlayerCharacter owner) {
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
        if(!this.owner.attacking && !this.owner.recovering) {
            // Exact zero on both velocity axes means standing; idle2 then starts from the foot
            // track's frame, just as walk2 does.
            if(this.owner.getVelocityX() == 0f && this.owner.getVelocityY() == 0f) {
                this.owner.bodyTrack.play("idle2", this.owner.footTrack.getFrameIndex(), -1);
                // The right hand track is never changed here, and the left hand follows only when
                // twoHanded is set.
                if(this.owner.twoHanded) {
                    this.owner.leftHandTrack.play("idle2", this.owner.footTrack.getFrameIndex(), -1);
                }
            }
            else {
                this.owner.bodyTrack.play("walk2", this.owner.footTrack.getFrameIndex(), -1);
                if(this.owner.twoHanded) {
                    this.owner.leftHandTrack.play("walk2", this.owner.footTrack.getFrameIndex(), -1);
                }
            }
        }
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
