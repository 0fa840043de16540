/*
 * Unlocks the mission-complete scene: attached to the leaderboard button's slide-in, it sets
 * canInteract once that move ends, after its 0.1 s delay plus 0.5 s slide.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class EnableOnEnterListener implements IEntityModifier.IEntityModifierListener {
    final MissionCompleteScene owner;
    EnableOnEnterListener(MissionCompleteScene owner) { this.owner = owner; }
    @Override
    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
        // Do nothing when modifier starts
    }
    @Override
    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
        // Setting the flag here rather than at transition start means taps during the animation
        // are ignored.
        owner.canInteract = true;
    }
}
