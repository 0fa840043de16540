/*
 * Runs the weapon-specific part of a player attack when the attack animation starts, and restores
 * the player when it ends. The start step picks its action from the current weapon's animation
 * type: it spawns a muzzle effect on the attack region and then fires a shot, an arc, or nothing.
 * Type 12 instead plays a pooled bazooka explosion whose own listener frees it. The end step
 * clears the firing and aiming flags, re-shows a weapon part for weapon 25 when it still has ammo,
 * and resumes idle or walking.
 */
package com.rennovio.gime.kanccllage2.actions;

import com.rennovio.gime.kanccllage2.animation.AnimatedSprite2;
import com.rennovio.gime.kanccllage2.pool.ExplosionPool2;
import com.renrira.game.fw.animation.FlippableSprite;
import com.renrira.game.fw.animation.MultiSpriteAnimation;

class PlayerAttackListener implements AnimatedSprite2.AnimationListener {
    final Player owner;

    PlayerAttackListener(Player owner) {
        this.owner = owner;
    }
    @Override
    public void onAnimationStart(AnimatedSprite2.Animator animator) {
        // Each branch passes the vertical centre of the attack region sprite as the third argument
        // to the shot calls.
        float damage;
        // Animation types without a case here (such as 4, 5, 7 or 9) spawn no effect and fire
        // nothing at the start.
        switch (owner.currentWeapon.getAnimType()) {
            case 0:
                damage = owner.getSpriteCenterY(owner.attackRegionName);
                owner.spawnEffectAt(owner.attackRegionName, 0);
                // Weapon 14 alone swaps the normal shot for fireArcVariant within type 0.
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
                // This branch reads the level field directly, while the other branches go through
                // getLevel().
                owner.fireArc(owner.level, owner.attackRegionName);
                break;

            case 3:
                damage = owner.getSpriteCenterY(owner.attackRegionName);
                owner.spawnEffectAt(owner.attackRegionName, 3);
                owner.fireWeaponShotDamage(owner.getLevel(), owner.attackRegionName, damage);
                break;

            // Type 6 repeats type 3, including effect index 3.
            case 6:
                damage = owner.getSpriteCenterY(owner.attackRegionName);
                owner.spawnEffectAt(owner.attackRegionName, 3);
                owner.fireWeaponShotDamage(owner.getLevel(), owner.attackRegionName, damage);
                break;

            case 8:
                damage = owner.getSpriteCenterY(owner.attackRegionName);
                // Type 8 only spawns effect index 6 and fires no shot from this listener.
                owner.spawnEffectAt(owner.attackRegionName, 6);
                break;

            case 12: // bazooka explosion
                damage = owner.getSpriteCenterY(owner.attackRegionName);
                MultiSpriteAnimation anim = ExplosionPool2.getInstance().spawnAnimation("gfx/game/bazooka_exp.json");
                anim.setFlippedHorizontal2(owner.flippedHorizontal);
                anim.setPosition(owner.mX, owner.mY);
                // Drawing the explosion one z-index below the player places it behind the player
                // sprite, and it plays from its "active" sequence.
                anim.setZIndex(owner.mZIndex - 1);
                anim.setAlpha(1.0f);
                anim.play("active", 0, new AttackExpListener(this));
                break;

        }
    }
    @Override
    public void onAnimationEnd(AnimatedSprite2.Animator animator) {
        owner.firing = false;
        owner.aiming = false;
        // For weapon 25, the "w22_1" sprite is made active again only while ammo remains above 0.
        // The cast requires that sprite to be a FlippableSprite.
        if (owner.currentWeapon.getWeaponId() == 25) {
            if (owner.currentWeapon.getAmmo() > 0) {
                FlippableSprite hoop = (FlippableSprite) owner.sprites.get(owner.indexOfSprite("w22_1"));
                hoop.active = true;
            }
        }
        // This call runs after the flags are cleared, so the resumed state sees no attack in
        // progress.
        owner.resumeIdleOrWalk();
    }

    @Override
    public void onFrameChanged(AnimatedSprite2.Animator animator, int frameIndex) {

    }
    @Override
    public void onLoop(AnimatedSprite2.Animator animator, int loopCount) {

    }
}
