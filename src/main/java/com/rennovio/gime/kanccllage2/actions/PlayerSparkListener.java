/*
 * Attack-animation listener for the player. At start it runs the same per-animation-type effect
 * and shot dispatch as the plain attack listener, with the bazooka explosion freed by
 * SparkExpListener. When sparks are enabled, it launches one pooled falling piece from the hand
 * once the animation reaches frame 5. At the end it clears the firing and aiming flags and resumes
 * idle or walking. The spawned flag links the start and frame callbacks so that each play launches
 * at most one spark.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.badlogic.gdx.math.MathUtils;
import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;
import com.rennovio.gime.kanccllage2.animation.FallingPiece;
import com.rennovio.gime.kanccllage2.explosive.Bomb;
import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.rennovio.gime.kanccllage2.pool.ExplosivePool;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.animation.MultiSpriteAnimation;
import com.renrira.game.fw.support.TextureCache;

class PlayerSparkListener implements AnimatedSprite2.AnimationListener {
    final Player owner;
    /**
     * This choice is fixed per listener, so spark and non-spark attacks need separate instances.
     */
    private final boolean spawnSparks;
    boolean spawned;

    PlayerSparkListener(Player owner, boolean spawnSparks) {
        this.owner = owner;
        this.spawnSparks = spawnSparks;
        this.spawned = false;
    }
    @Override
    public void onAnimationStart(AnimatedSprite2.Animator animator) {
        // Resetting here lets each new play launch its own spark.
        spawned = false;
        float damage;
        // Types without a case spawn no effect and fire nothing at the start.
        switch (owner.currentWeapon.getAnimType()) {
            case 0:
                damage = owner.getSpriteCenterY(owner.attackRegionName);
                owner.spawnEffectAt(owner.attackRegionName, 0);
                if(owner.currentWeapon.getWeaponId() == 14) {
                    owner.fireArcVariant(owner.getLevel(), owner.attackRegionName);
                } else {
                    owner.fireWeaponShotDamage(owner.getLevel(), owner.attackRegionName, damage);
                }
                break;

            case 1:
                damage = owner.getSpriteCenterY(owner.attackRegionName);
                owner.spawnEffectAt(owner.attackRegionName, 1);
                owner.fireWeaponShotDamage(owner.getLevel(), owner.attackRegionName, damage);
                break;

            case 2:
                damage = owner.getSpriteCenterY(owner.attackRegionName);
                owner.spawnEffectAt(owner.attackRegionName, 2);
                // This branch reads the level field directly; the others call getLevel().
                owner.fireArc(owner.level, owner.attackRegionName);
                break;

            case 3:
                damage = owner.getSpriteCenterY(owner.attackRegionName);
                owner.spawnEffectAt(owner.attackRegionName, 3);
                owner.fireWeaponShotDamage(owner.getLevel(), owner.attackRegionName, damage);
                break;

            case 6:
                damage = owner.getSpriteCenterY(owner.attackRegionName);
                owner.spawnEffectAt(owner.attackRegionName, 3);
                owner.fireWeaponShotDamage(owner.getLevel(), owner.attackRegionName, damage);
                break;

            // Type 8 only spawns effect index 6 and fires no shot here.
            case 8:
                damage = owner.getSpriteCenterY(owner.attackRegionName);
                owner.spawnEffectAt(owner.attackRegionName, 6);
                break;

            case 12: //bazooka explosion
                damage = owner.getSpriteCenterY(owner.attackRegionName);
                MultiSpriteAnimation anim = ExplosionPool2.getInstance().spawnAnimation("gfx/game/bazooka_exp.json");
                anim.setFlippedHorizontal2(owner.flippedHorizontal);
                anim.setPosition(owner.mX, owner.mY);
                anim.setAlpha(1.0f);
                // The explosion is drawn one z-index below the player.
                anim.setZIndex(owner.mZIndex -1);
                anim.play("active", 0,  new SparkExpListener(this));
                break;
        }
    }
    @Override
    public void onAnimationEnd(AnimatedSprite2.Animator animator) {
        owner.firing = false;
        owner.aiming = false;
        owner.resumeIdleOrWalk();
    }

    @Override
    public void onFrameChanged(AnimatedSprite2.Animator animator, int frameIndex) {

        // The check at frame 5 or later, together with the flag, launches exactly one spark even
        // if several later frames are reported.
        if (spawnSparks && !spawned && frameIndex >= 5) {
            float[] hand = {8 * RGame.SCALE_FACTOR, -6 * RGame.SCALE_FACTOR};
            // The hand offset is turned into scene coordinates in place by the attack region
            // sprite's local-to-scene transform, so the spark starts at the weapon hand wherever
            // that part is drawn.
            owner.findSprite(owner.attackRegionName).getLocalToSceneTransformation().transform(hand);

            // Spark spawn
            FallingPiece sparks = ExplosivePool.getInstance().obtainFireball();
            sparks.applyTexture(TextureCache.findRegion(owner.currentWeapon.getTextureName()));
            // The height is read after the texture is applied, so it reflects the new region.
            float charY = sparks.getHeight();
            // The current weapon must be a Bomb here, or the cast throws ClassCastException.
            sparks.applyConfig((Bomb) owner.currentWeapon);
            // The last argument sits one sprite height below the player's Y, jittered by up to a
            // third of that height: with mY 400 and height 30 it falls between 360 and 380.
            sparks.launch(hand[0], hand[1],owner.flippedHorizontal, owner.mY - charY - MathUtils.random(-charY/3, charY/3));
            sparks.setZIndex(owner.mZIndex - 1);
            spawned = true;
        }
    }
    @Override
    public void onLoop(AnimatedSprite2.Animator animator, int loopCount) {

    }
}
