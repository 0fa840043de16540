/*
 * Reacts to the owner's attack animation. When the animation starts, it produces effects chosen by
 * the weapon type: a muzzle flash, a shell, and bullets or a fan. When the animation completes, it
 * clears the attack and recovery flags and calls resumeWalk. Type 12 instead spawns a pooled
 * explosion sprite, and an ExpEffectRecycler hands that sprite back to ExplosionPool2 when its
 * animation ends.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.fw.sprite.CompositeSprite;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.pool.ExplosionPool2;

/**
 * ACTION LISTENER
 */
class ActionListener implements AnimationListener {

    final PlayerCharacter owner;

    ActionListener(PlayerCharacter own) {
        owner = own;
    }

    @Override
    public void onStart(Animator anim) {
        float aimY;
        // Types without a case, such as 4, 5, 7 and 9 to 11, fall to default and produce nothing.
        // Every listed case spawns the muzzle flash first, and the y it returns is passed on where
        // fireBullet is called.
        switch (owner.weaponDef.getType()) {
            case 0:
                aimY = owner.spawnMuzzleFlash(owner.meleeAnim);
                owner.ejectShell(owner.meleeAnim, 0);
                // Weapon id 14 within type 0 casts a fan from the melee sprite rather than firing
                // a single bullet.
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
                // Type 2 passes the damage field directly, where the other bullet types pass
                // getHealth().
                owner.fireFan(owner.damage, owner.meleeAnim);
                break;
            case 3:
                aimY = owner.spawnMuzzleFlash(owner.meleeAnim);
                owner.ejectShell(owner.meleeAnim, 3);
                owner.fireBullet(owner.getHealth(), owner.meleeAnim, aimY);
                break;
            case 6:
                aimY = owner.spawnMuzzleFlash(owner.meleeAnim);
                // Type 6 reuses shell kind 3, so every call it makes matches type 3.
                owner.ejectShell(owner.meleeAnim, 3);
                owner.fireBullet(owner.getHealth(), owner.meleeAnim, aimY);
                break;
            case 8:
                aimY = owner.spawnMuzzleFlash(owner.meleeAnim);
                // Type 8 only flashes and ejects shell kind 6; this listener fires no projectile
                // for it.
                owner.ejectShell(owner.meleeAnim, 6);
                break;
            case 12:
                aimY = owner.spawnMuzzleFlash(owner.meleeAnim);
                // The explosion is drawn at the owner's position, one z step behind the owner, and
                // its alpha is reset to 1 on every spawn.
                CompositeSprite explosion = ExplosionPool2.getInstance().spawnAnimation("gfx/game/bazooka_exp.json");
                explosion.setFlippedHorizontal3(owner.flippedHorizontal);
                explosion.setPosition(owner.getX(), owner.getY());
                explosion.setZIndex(owner.getZIndex() - 1);
                explosion.setAlpha(1.0f);
                // The recycler frees this sprite back to ExplosionPool2 once the active animation
                // ends.
                explosion.playAnimation("active", 0, new ExpEffectRecycler(this));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFrameChanged(Animator anim, int frameIndex) {

    }

    @Override
    public void onComplete(Animator anim) {
        // Both flags are cleared first, so they are already false when resumeWalk runs.
        owner.attacking = false;
        owner.recovering = false;
        // For weapon id 25 with ammo left, the sprite named w22_1 is switched back on; with no
        // ammo it is left as it was.
        if (owner.weaponDef.getId() == 25) {
            if (owner.weaponDef.getAmmo() > 0) {
                owner.sprites.get(owner.indexOfSprite("w22_1")).active = true;
            }
        }
        owner.resumeWalk();
    }

    @Override
    public void onLoop(Animator anim, int loopCount) {

    }

}
