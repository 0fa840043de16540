/*
 * Handles the end of an attack's start-up animation. It first restores the frame rates of the
 * left-hand and body tracks, then branches on weapon kind. Kind 4 moves into the alternate stance
 * with idle2 or walk2 animations, and every other kind enters firing and plays the weapon
 * animation on both hands.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.AnimationListener;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.Animator;

class AttackStartListener implements AnimationListener {

    final Player player;

    AttackStartListener(Player player){
        this.player = player;
    }

    @Override
    public void onAnimationStart(Animator pAnimator) {
    }

    @Override
    public void onFrameChanged(Animator pAnimator, int pNewFrameIndex) {
    }

    @Override
    public void onAnimationEnd(Animator pAnimator) {
        player.handLeftTrack.setFps(player.handLeftTrack.getFrameDuration());
        player.bodyTrack.setFps(player.bodyTrack.getFrameDuration());

        if (player.currentWeapon.getWeaponKind() == 4) {

            // The two velocity fields decide between the standing and moving animations; walk2
            // starts one frame before the foot track's current frame, so the hand and body line up
            // with the feet.
            if (player.velocityX == 0 && player.velocityY == 0) {
                player.handLeftTrack.play("idle2");
                player.bodyTrack.play("idle2");
            } else {
                player.handLeftTrack.play("walk2", true, player.footTrack.getCurrentFrame() - 1, -1);
                player.bodyTrack.play("walk2", true, player.footTrack.getCurrentFrame() - 1, -1);
            }
            // altStance is set only after the new animations have started, and secondaryAttack is
            // cleared here as well.
            player.altStance = true;
            player.secondaryAttack = false;

            // Velocity is read again through the getters. If both axes are zero, playIdleAnims
            // runs; otherwise moveBy is called with the same velocity.
            float velocityX = player.getVelocityX();
            float velocityY = player.getVelocityY();

            if (velocityX == 0 && velocityY == 0) {
                player.playIdleAnims();
            } else {

                player.moveBy(velocityX, velocityY);
            }

        } else {

            player.firing = true;
            if (player.velocityX != 0 || player.velocityY != 0) {
                // reapplyLastMove runs only when a velocity component is non-zero, so it is
                // skipped for a standing player.
                player.reapplyLastMove();
            }
            // Only the two hand tracks get the weapon animation in this branch; the body track
            // keeps whatever it was playing.
            player.handLeftTrack.play(player.currentWeapon.getAnimName());
            player.handRightTrack.play(player.currentWeapon.getAnimName());
        }
    }

    @Override
    public void onAnimationLoop(Animator pAnimator, int pLoopCount) {
    }
}
