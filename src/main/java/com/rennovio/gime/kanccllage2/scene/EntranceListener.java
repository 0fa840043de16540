/*
 * Modifier listener that sets its MenuScene's ready flag when the modifier it is attached to
 * finishes. MenuScene attaches it to the credit button's delayed move, which is the last entrance
 * animation to end, so both buttons stay inert until then.
 */
package com.rennovio.gime.kanccllage2.scene;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.util.modifier.IModifier;

class EntranceListener implements IEntityModifier.IEntityModifierListener {

	final MenuScene owner; 
	
	EntranceListener(MenuScene owner) {
		this.owner = owner;
	}

	@Override
	public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
		
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
		owner.ready = true;
		
	}

}
