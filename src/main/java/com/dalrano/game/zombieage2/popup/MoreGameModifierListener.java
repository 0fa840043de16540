/*
 * Drives the more-games button's part of the menu intro. The badge is hidden as soon as the 0.45 s
 * delay modifier starts. When the delay ends, the button fades in and the badge gets its count and
 * a looping pulse, 0.25 s up to 1.3x and 0.5 s back.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.promo.AdManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.util.modifier.IModifier;

class MoreGameModifierListener implements IEntityModifier.IEntityModifierListener {

	final MainMenuScreen screen;
	
	MoreGameModifierListener(MainMenuScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onModifierStarted(IModifier<IEntity> modifier, IEntity entity) {
		screen.notificationBadge.setVisible(false);
	}

	@Override
	public void onModifierFinished(IModifier<IEntity> modifier, IEntity entity) {
		screen.moreGameButton.fadeIn();
		
		// check/set notification
		// if notification is cleared, don't show it.
		int count = AdManager.countAvailableApps();
		// With zero available apps, the badge stays hidden from onModifierStarted.
		if(count > 0) {
			screen.notificationBadge.showCount(count);
			screen.notificationBadge.registerEntityModifier(new LoopEntityModifier(
					new SequenceEntityModifier(
							new ScaleModifier(
									0.25f,
									1.0f,
									1.3f
									),
							new ScaleModifier(
									0.5f,
									1.3f,
									1.0f
									)
							)
					));
		}
	}

}
