/*
 * Throws one pooled Knife per play of the zombie's throwing animation and then asks the zombie to
 * choose its next animation. The fired flag is reset when the animation starts and set when the
 * knife leaves on frame 7 or later, so later frames in the same play throw nothing.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.aerial.Knife;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.pool.KnifePool;

class ProjectileThrowListener implements AnimationListener {
    final Zombie2 owner;
    /**
     * Latch that limits each play to a single throw; it is reset at start and set on release.
     */
    boolean fired;

    ProjectileThrowListener(Zombie2 zombie) {
        owner = zombie;
        fired = false;
    }

    @Override
    public void onStart(Animator loopAnimator) {
        // Without this reset, only the first play after construction would ever throw.
        fired = false;
    }

    // Releases the knife once per throw, from frame 7 on.
    @Override
    public void onFrameChanged(Animator loopAnimator, int index) {
        if (index >= 7 && !fired) {
            fired = true;
            Knife k = KnifePool.getInstance().obtain();
            // Drawn five z-levels below the zombie.
            k.setZIndex(owner.getZIndex() - 5);
            // The start x is offset 25 scaled units when flipped and -95 when not, and the start y
            // is 100 scaled units above the zombie. The landing x centres the knife's width on the
            // target's getX2(), and getAttackRangeY() above and below the zombie's y forms the two
            // vertical bounds.
            k.throwKnife(owner.attackDamage, owner.getX() + ((owner.flippedHorizontal ? 25 : -95) * RGame.SCALE_FACTOR),
                    owner.getY() - (100.0f * RGame.SCALE_FACTOR), owner.target.getX2() - (k.getWidth() * 0.5f), owner.getY() - k.getHeight(), owner.getY() -
                            owner.getAttackRangeY(), owner.getY() + owner.getAttackRangeY(), owner.flippedHorizontal);
        }
    }

    @Override
    public void onComplete(Animator loopAnimator) {
        // Hands control back to the zombie to choose its next animation.
        owner.updateAnimation();
    }

    @Override
    public void onLoop(Animator loopAnimator, int loopIndex) {
    }
}
