/*
 * Animation listener for a Zombie2 attack that throws one knife per animation run. onStart clears
 * the spawned flag. onFrameChanged takes a knife from the shared pool the first time frame 7 or
 * later is reached. onComplete hands control back to the owner's updateAnimation. Without the
 * reset in onStart, a replayed attack would never throw again.
 */
package com.dalrano.game.zombieage2.actor;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.framework.util.SoundManager;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.Barrier;
import com.dalrano.game.zombieage2.aerial.Knife;
import com.dalrano.game.zombieage2.pool.KnifePool;

class ZombieAnimationListener implements AnimationListener {
    final Zombie2 owner;
    private final Barrier stage;
    /**
     * True once a knife has been thrown in the current run; both the constructor and onStart clear
     * it.
     */
    boolean spawned;

    ZombieAnimationListener(Zombie2 owner, Barrier stage) {
        this.owner = owner;
        this.stage = stage;
        spawned = false;
    }

    @Override
    public void onStart(Animator animator) {
        spawned = false;
    }

    @Override
    public void onFrameChanged(Animator animator, int frame) {
        // Using >= rather than == means a skipped frame still throws, such as a jump from frame 6
        // to frame 8.
        if (frame >= 7 && !spawned) {
            spawned = true;
            Knife knife = KnifePool.getInstance().obtain();
            // Sets the knife's z-index 5 below the owner.
            knife.setZIndex(owner.getZIndex() - 5);
            int attackDamage = owner.attackDamage;
            float mX = owner.getX();

            // Start is 100 above the owner, 25 right of its x when flipped and 95 left otherwise.
            // The target is centred on the barrier, and the last Y pair spans the attack range
            // either side of the owner's y.
            knife.throwKnife(attackDamage, mX +
                            (owner.flippedHorizontal ? 25 : -95),
                    owner.getY() - 100,
                    stage.getCenterX3() - (knife.getWidth() * .5f),
                    stage.getCenterY() - knife.getHeight(),
                    owner.getY() - owner.getAttackRangeY(),
                    owner.getY() + owner.getAttackRangeY(),
                    owner.flippedHorizontal, stage);

            // Once the knife leaves, the zombie no longer holds a survivor.
            owner.grabbedSurvivor = null;

            // Occasionally play a voice line when the knife is thrown
            int s = MathUtils.random(0, 6);
            if (s == 0) {
                SoundManager.playSound(19);
            } else if (s == 1) {
                SoundManager.playSound(60);
            } else if (s == 2) {
                SoundManager.playSound(61);
            } else {
                // Values 4 to 6 play nothing, and 3 plays only at spec level 5.
                if (s == 3) {
                    if (owner.spec.getLevel() == 5) {
                        SoundManager.playSound(13);
                    }
                }
            }
        }
    }

    @Override
    public void onComplete(Animator animator) {
        owner.updateAnimation();
    }

    @Override
    public void onLoop(Animator animator, int loopCount) {
        /* Do nothing */
    }
}
