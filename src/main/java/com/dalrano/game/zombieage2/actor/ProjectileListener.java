/*
 * Drives a player's attack animation. At start it produces the weapon-type effects: muzzle flash,
 * shell, bullets or an explosion sprite. During playback it may throw one bomb from the melee
 * sprite, and at completion it clears the attack flags and calls resumeWalk. The fired flag links
 * the callbacks: onStart resets it and onFrameChanged sets it after the throw, so each playback
 * launches at most one bomb.
 */
package com.dalrano.game.zombieage2.actor;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.framework.util.TextureCache;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.Bomb;
import com.dalrano.game.zombieage2.weapon.AbstractWeapon;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;
import com.dalrano.game.zombieage2.pool.ExplosivePool;

/**
 * PROJECTILE LISTENER
 */
class ProjectileListener implements AnimationListener {

    final PlayerCharacter owner;
    /**
     * Set from the constructor's isPlayer argument; only when it is true does onFrameChanged throw
     * a bomb.
     */
    private final boolean mirrored;
    boolean fired;

    ProjectileListener(PlayerCharacter own, boolean isPlayer) {
        owner = own;
        mirrored = isPlayer;
        fired = false;
    }

    @Override
    public void onStart(Animator anim) {
        float aimY;
        // Reset first, so a new playback can throw again even if the previous one already did.
        fired = false;
        // Same dispatch as ActionListener: types without a case do nothing, and type 6 reuses
        // shell kind 3.
        switch (owner.weaponDef.getType()) {
            case 0:
                aimY = owner.spawnMuzzleFlash(owner.meleeAnim);
                owner.ejectShell(owner.meleeAnim, 0);
                if (owner.weaponDef.getId() == 14) {
                    owner.castFan(owner.getHealth(), owner.meleeAnim);
                } else {
                    owner.fireBullet(owner.getHealth(), owner.meleeAnim, aimY);
                }
                break;
            case 1:
                aimY = owner.spawnMuzzleFlash(owner.meleeAnim);
                owner.ejectShell(owner.meleeAnim, 1);
                owner.fireBullet(owner.getHealth(), owner.meleeAnim, aimY);
                break;
            case 2:
                aimY = owner.spawnMuzzleFlash(owner.meleeAnim);
                owner.ejectShell(owner.meleeAnim, 2);
                owner.fireFan(owner.damage, owner.meleeAnim);
                break;
            case 3:
                aimY = owner.spawnMuzzleFlash(owner.meleeAnim);
                owner.ejectShell(owner.meleeAnim, 3);
                owner.fireBullet(owner.getHealth(), owner.meleeAnim, aimY);
                break;
            case 6:
                aimY = owner.spawnMuzzleFlash(owner.meleeAnim);
                owner.ejectShell(owner.meleeAnim, 3);
                owner.fireBullet(owner.getHealth(), owner.meleeAnim, aimY);
                break;
            case 8:
                aimY = owner.spawnMuzzleFlash(owner.meleeAnim);
                owner.ejectShell(owner.meleeAnim, 6);
                break;
            case 12:
                aimY = owner.spawnMuzzleFlash(owner.meleeAnim);
                CompositeSprite explosion = ExplosionPool2.getInstance().spawnAnimation("gfx/game/bazooka_exp.json");
                explosion.setFlippedHorizontal3(owner.flippedHorizontal);
                explosion.setPosition(owner.getX(), owner.getY());
                explosion.setAlpha(1.0f);
                explosion.setZIndex(owner.getZIndex() - 1);
                // The recycler frees this explosion back to ExplosionPool2 when its active
                // animation ends.
                explosion.playAnimation("active", 0, new ProjectileEffectRecycler(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFrameChanged(Animator anim, int frameIndex) {
        if (mirrored) {
            if (!fired) {
                // The test uses >= rather than ==, so the throw happens on the first reported
                // frame at or after index 5.
                if (frameIndex >= 5) {
                    float[] position = new float[]{
                            8.0f * RGame.SCALE_FACTOR, -6.0f * RGame.SCALE_FACTOR
                    };
                    // The scaled point (8, -6) is in the melee sprite's local space. Transforming
                    // it in place gives the scene position the bomb starts from, which follows the
                    // sprite's own transform.
                    owner.findSprite(owner.meleeAnim).getLocalToSceneTransformation().transform(position);
                    Bomb bomb = ExplosivePool.getInstance().obtainPart();
                    bomb.setRegion(TextureCache.getRegion(owner.weaponDef.getIconName()));
                    float targY = bomb.getHeight();
                    // The cast requires weaponDef to be an AbstractWeapon; any other kind throws
                    // ClassCastException here.
                    bomb.setItemData((AbstractWeapon) owner.weaponDef);
                    // The target y is the owner's y less the bomb's height, jittered by up to a
                    // third of that height. A bomb 30 high thrown by an owner at y 300 aims
                    // between 260 and 280.
                    bomb.launch(position[0], position[1], owner.flippedHorizontal,
                            owner.getY() - targY - MathUtils.random(-targY / 3.0f, targY / 3.0f));
                    bomb.setZIndex(owner.getZIndex() - 1);
                    // Marks the throw, so later frames of this playback skip it.
                    fired = true;
                }
            }
        }
    }

    @Override
    public void onComplete(Animator anim) {
        // Completion clears the flags before resumeWalk runs, as in ActionListener.
        owner.attacking = false;
        owner.recovering = false;
        owner.resumeWalk();
    }

    @Override
    public void onLoop(Animator anim, int loopCount) {

    }

}
