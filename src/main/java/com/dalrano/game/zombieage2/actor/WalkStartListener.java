package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

/**
 * When an animation ends, either sets up two-handed movement for type 4 weapons or queues an
 * attack.
 */
class WalkStartListener implements AnimationListener {
    final PlayerCharacter level;

    WalkStartListener(PlayerCharacter level) {
        super();
        this.level = level;
    }

    @Override
    public void onStart(Animator animator) {
    }

    @Override
    public void onFrameChanged(Animator animator, int frame) {
    }

    @Override
    public void onComplete(Animator animator) {
        this.level.leftHandTrack.setFps(this.level.leftHandTrack.getBaseFps());
        this.level.bodyTrack.setFps(this.level.bodyTrack.getBaseFps());
        // Weapon type 4 switches to two-handed idle or walk; every other type goes to the attack
        // branch.
        if(this.level.weaponDef.getType() == 4) {
            if(this.level.velocityX == 0f && this.level.velocityY == 0f) {
                this.level.leftHandTrack.play("idle2");
                this.level.bodyTrack.play("idle2");
            }
            else {
                // Starting one frame behind the foot track keeps the two in step; -1 loops the
                // animation.
                this.level.leftHandTrack.play("walk2", true, this.level.footTrack.getFrameIndex() - 1, -1);
                this.level.bodyTrack.play("walk2", true, this.level.footTrack.getFrameIndex() - 1, -1);
            }

            this.level.twoHanded = true;
            this.level.altMode = false;
            // These use physics velocity, while the branch above used the stored velocity, so the
            // two checks can disagree.
            float vx = this.level.getVelocityX();
            float vy = this.level.getVelocityY();
            // Standing still plays idle and skips the move call.
            if(vx == 0f && vy == 0f) {
                this.level.playIdleAnim();
                return;
            }

            this.level.canMoveTo(vx, vy);
        }
        else {
            // This branch plays the attack on the hands only, leaving the body track unchanged.
            this.level.attackQueued = true;
            if(this.level.velocityX != 0f || this.level.velocityY != 0f) {
                this.level.reapplyInput();
            }

            this.level.leftHandTrack.play(this.level.weaponDef.getFireAnim());
            this.level.rightHandTrack.play(this.level.weaponDef.getFireAnim());
        }
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
