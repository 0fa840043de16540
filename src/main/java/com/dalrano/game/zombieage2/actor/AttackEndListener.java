package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

/**
 * Ends an attack animation, then walks again and may chain another attack.
 */
class AttackEndListener implements AnimationListener {
    final PlayerCharacter level;

    AttackEndListener(PlayerCharacter level) {
        super();
        this.level = level;
    }

    @Override
    public void onStart(Animator animator) {
    }

    @Override
    public void onFrameChanged(Animator animator, int frame) {
    }

    @Override
    public void onComplete(Animator animator) {
        this.level.attacking = false;
        // Weapon 25 above level 0 re-enables the w22_1 sprite.
        if(this.level.weaponDef.getId() == 25 && this.level.weaponDef.getLevel() > 0) {
            this.level.sprites.get(this.level.indexOfSprite("w22_1")).active = true;
        }

        // The walk resumes before the possible re-attack, so the chained attack starts from the
        // walking state.
        this.level.resumeWalk();
        // The attack repeats only outside transform mode, while the attack button is still held.
        if(!this.level.transformMode && this.level.attackPressed && !this.level.attackReleased) {
            this.level.onAttackPress();
        }
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
