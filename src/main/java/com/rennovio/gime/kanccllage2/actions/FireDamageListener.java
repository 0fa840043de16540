/*
 * Deals one burst of damage part way through an animation to every target through fireAllTargets,
 * and ends the player's special animation when it finishes.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.AnimationListener;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2.Animator;

class FireDamageListener implements AnimationListener {

    final Player player;
    /**
     * Makes sure the damage happens only once per playthrough; onAnimationStart resets it.
     */
    boolean triggered;

    FireDamageListener(Player player){
        this.player = player;
        triggered = false;
    }

    @Override
    public void onAnimationStart(Animator pAnimator) {
        triggered = false;
    }

    @Override
    public void onFrameChanged(Animator pAnimator, int pNewFrameIndex) {
        // Checking >= rather than == still deals damage if frame 6 is skipped, and triggered stops
        // frame 7 and later frames from dealing it again.
        if (pNewFrameIndex >= 6) {
            if (!triggered) {
                triggered = true;
                // The int cast cuts off any fraction of the product: factors that multiply to
                // 13.75 deal 13 damage.
                int damage = (int) (player.bossArmorValue * player.powerMultiplier * player.rangeScale);
                player.fireAllTargets(damage);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animator pAnimator) {
        player.endSpecialAnimation();
    }

    @Override
    public void onAnimationLoop(Animator pAnimator, int pLoopCount) {
    }
}
