/*
 * When its modifier finishes, takes a sprite from the effect pool and launches it from beside the
 * owner with a random tilt, speed and vertical acceleration. It then animates the sprite's scale,
 * and a PopupRecycleListener on that animation returns the sprite to the pool when the animation
 * ends. The index shapes the speed, the duration and the final size.
 */
package com.dalrano.game.zombieage2.actor;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.zombieage2.aerial.Bullet;
import com.dalrano.game.zombieage2.pool.EffectPool2;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.util.modifier.IModifier;

class PopupSpawnListener implements IEntityModifier.IEntityModifierListener  {
    final PlayerCharacter owner;
    /**
     * The formulas use (6 - index): index 6 adds nothing, and each step lower adds 25 units of
     * speed, 0.01 s of duration and 0.025 of end scale.
     */
    private final int index;
    private final int tier;
    private final float speed;
    private final int delay;

    PopupSpawnListener(PlayerCharacter owner, int index, int hit, float speed, int delay) {
        this.owner = owner;
        this.index = index;
        this.tier = hit;
        this.speed = speed;
        this.delay = delay;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
        onStarted(iModifier,iEntity);
    }

    public void onStarted(IModifier<IEntity> iModifier, IEntity iEntity) {}

    @Override
    public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
        spawnPopup(iModifier,iEntity);
    }

    public void spawnPopup(IModifier<IEntity> iModifier, IEntity iEntity) {
        Bullet mc = EffectPool2.getInstance().obtainZombie(owner.transformMode);
        mc.setScale(0.25f);

        float random,x,y,angle;
        if (owner.flippedHorizontal) {
            // Worked example: index 2 gives (350 + 25 * 4) = 450, times SCALE_FACTOR. The other
            // branch negates this value, so the sprite flies the opposite way.
            random = (350 + 25 * (6 - index)) * RGame.SCALE_FACTOR;
            x = owner.getX() + MathUtils.random(45, 70) * RGame.SCALE_FACTOR;
            y = owner.getY() - 115 * RGame.SCALE_FACTOR;
            angle = MathUtils.random(1.0F, 2.0F);
        } else {
            random = (-350 - 25 * (6 - index)) * RGame.SCALE_FACTOR;
            // The sprite's width is subtracted so that its right edge, not its left, sits the
            // random 45–70 scaled units left of the owner.
            x = owner.getX() - MathUtils.random(45, 70) * RGame.SCALE_FACTOR
                    - mc.getWidth();
            y = owner.getY() - 115 * RGame.SCALE_FACTOR;
            angle = MathUtils.random(-2.0F, -1.0F);
        }
        mc.setFlippedHorizontal(!owner.flippedHorizontal);
        mc.prepare(tier, speed, delay);

        float x1 = mc.getWidth() * 0.5f;
        float y1 = mc.getHeight() * 0.5f;
        // The rotation centre is the sprite's middle, so the small tilt turns it about its centre.
        mc.setRotationCenter(x1, y1);
        mc.setPosition(x, y);
        mc.setRotation(angle);
        mc.setLaunchPoint(owner.getX(), owner.getY());
        // Giving the sprite the owner's z-index and then re-sorting the parent's children puts it
        // into the draw order at once. This needs the pooled sprite to already have a parent.
        mc.setZIndex(owner.getZIndex());
        mc.getParent().sortChildren();

        mc.addBoost(owner.getVelocityX(), owner.getVelocityY());

        // Angles are in degrees. With a speed of 450 and an angle of 1.5, the velocity is about
        // (449.8, 11.8), so the launch is almost horizontal.
        mc.setVelocity(MathUtils.cosDeg(angle) * random, MathUtils.sinDeg(angle) * random);
        // MathUtils.random(int, int) gives a whole number from -700 to -500, which is then scaled.
        mc.setAcceleration(0, MathUtils.random(-700, -500)
                * RGame.SCALE_FACTOR);

        // Lower index gives a slightly longer duration and larger end scale; the modifier's finish
        // hands the sprite back to the pool.
        float duration = 0.01f * (6 - index) + MathUtils.random(0.35F, 0.4F);
        float endScale = 0.025f * (6 - index) + MathUtils.random(0.7F, 0.9F);
        // x scales from 0.3–0.4 and y from 0.2, both up to endScale; once the animation runs, this
        // replaces the 0.25 set above. For index 2, endScale is 0.1 plus 0.7–0.9, so 0.8–1.0.
        mc.registerEntityModifier(new ScaleModifier(duration, MathUtils.random(0.3F, 0.4F),
                endScale, 0.2F, endScale, new PopupRecycleListener(this)));
    }

}
