/*
 * On a click, hands the more-games request to AdManager and uses the count it returns. A positive
 * count is shown on the screen's badge with a looping pulse: up to 1.3x over 0.25 s, then back
 * over 0.5 s. Zero or less hides the badge.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.promo.AdManager;
import com.dalrano.game.zombieage2.hud.TouchButton2;

import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;

class MoreGameButtonListener implements TouchButton2.ClickListener {
	
	final MainMenuScreen screen;
	
	MoreGameButtonListener(MainMenuScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(TouchButton2 sprite) {
		// check/set notification
		// if notification is cleared, don't show it.
		int count = AdManager.showMoreGame3(screen);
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
		else {
			screen.notificationBadge.setVisible(false);
		}
	}
	
}
