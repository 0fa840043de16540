/*
 * Runs a monster's attack against a Barrier from the attack animation's frames. On frames 3 to 5,
 * once attackTimer exceeds getAttackDelay(), the barrier takes the owner's attackDamage. Then the
 * timer resets and a random sound may play. A takeDamage result of -1 clears target2 and shifts
 * the monster horizontally.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;
import com.rennovio.gime.kanccllage2.animation.Barrier;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.SoundManager;

class MoveAndSoundListener implements AnimatedSprite2.AnimationListener {
    final Monster owner;
    private final Barrier targetFinder;

    MoveAndSoundListener(Monster monster, Barrier barrier) {
        this.owner = monster;
        this.targetFinder = barrier;
    }

    @Override
    public void onAnimationStart(AnimatedSprite2.Animator animator) {
    }

    @Override
    public void onAnimationEnd(AnimatedSprite2.Animator animator) {
    }

    @Override
    public void onFrameChanged(AnimatedSprite2.Animator animator, int i) {
        if (i >= 3 && i <= 5 && this.owner.attackTimer > this.owner.getAttackDelay()) {
            // A destroyed barrier is not hit, but the cooldown still resets below.
            if (!this.targetFinder.isDestroyed()) {
                // 1 when the barrier's anchor x is greater than the owner's x, otherwise -1.
                int dir1 = ((this.targetFinder.getAnchorX() - this.owner.getX()) > 0.0f ? 1 : -1);
                if (this.targetFinder.takeDamage(this.owner.attackDamage, dir1) == -1) {
                    this.owner.target2 = null;
                    // A flipped owner moves toward +x, an unflipped one toward -x; with a scale
                    // factor of 2 the shift is 200 units.
                    this.owner.moveBy((this.owner.flippedHorizontal ? 1 : -1) * (100 * RGame.SCALE_FACTOR), 0.0f);
                }
            }
            this.owner.attackTimer = 0.0f;
            // Seven possible rolls: 0 to 2 each play a sound, 3 plays only for type index 5, and 4
            // to 6 play nothing.
            switch (MathUtils.random(0, 6)) {
                case 0:
                    SoundManager.playSound(19);
                    break;
                case 1:
                    SoundManager.playSound(60);
                    break;
                case 2:
                    SoundManager.playSound(61);
                    break;
                case 3:
                    if (this.owner.stats.getTypeIndex() == 5) {
                        SoundManager.playSound(13);
                        break;
                    }
                    break;
            }
        }
    }

    @Override
    public void onLoopFinished(AnimatedSprite2.Animator animator, int i) {
    }

}
