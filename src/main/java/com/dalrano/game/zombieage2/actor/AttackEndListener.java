/*
 * Finishes one attack cycle of a PlayerCharacter. It clears the attacking flag, may reactivate a
 * weapon sprite and resumes walking. If the attack button is still held, it then starts the next
 * attack.
 */
package com.dalrano.game.zombieage2.actor;

import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.Animator;
import com.dalrano.game.zombieage2.aerial.AnimatedSpriteGroup.AnimationListener;

class AttackEndListener implements AnimationListener {
    final PlayerCharacter owner;

    AttackEndListener(PlayerCharacter owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onStart(Animator animator) {
    }

    @Override
    public void onFrameChanged(Animator animator, int frame) {
    }

    @Override
    public void onComplete(Animator animator) {
        this.owner.attacking = false;
        // Only weapon id 25 with a level above 0 re-enables the sprite named w22_1, found by the
        // index that indexOfSprite returns.
        if(this.owner.weaponDef.getId() == 25 && this.owner.weaponDef.getLevel() > 0) {
            this.owner.sprites.get(this.owner.indexOfSprite("w22_1")).active = true;
        }

        // Resume comes before the repeat check, so a repeated attack begins from the walking state
        // with attacking already false.
        this.owner.resumeWalk();
        // The attack repeats only outside transform mode, while the attack button is still held.
        if(!this.owner.transformMode && this.owner.attackPressed && !this.owner.attackReleased) {
            this.owner.onAttackPress();
        }
    }

    @Override
    public void onLoop(Animator animator, int count) {
    }
}
