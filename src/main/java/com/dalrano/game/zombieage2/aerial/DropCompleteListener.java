/*
 * Runs when the helicopter's descent ends: it shows the landing boundary if asked, then leaves
 * free roam and records the current position as the home that hover jitter is clamped around.
 */
package com.dalrano.game.zombieage2.aerial;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class DropCompleteListener implements IEntityModifier.IEntityModifierListener {
    final Helicopter owner;
    private final boolean returnAfter;

    DropCompleteListener(Helicopter helicopter, boolean returnAfterDrop) {
        owner = helicopter;
        returnAfter = returnAfterDrop;
    }

    @Override
    public void onModifierStarted(IModifier<IEntity> modifier, IEntity item) {}

    @Override
    public void onModifierFinished(IModifier<IEntity> modifier, IEntity item) {
        if (returnAfter) {
            owner.showBoundary();
        }
        owner.freeRoam = false;
        owner.homeX2 = owner.getX();
        owner.homeY2 = owner.getY();
    }
}
