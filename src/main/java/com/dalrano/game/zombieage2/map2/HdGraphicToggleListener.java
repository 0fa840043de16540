/*
 * Answers a tap on the HD toggle by showing the restart dialog, passing it a close callback that
 * later inverts the same toggle through HdGraphicCallback.
 */
package com.dalrano.game.zombieage2.map2;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.widget.ToggleSprite;
import com.dalrano.game.zombieage2.popup.HdRestartDialog;

class HdGraphicToggleListener implements ToggleSprite.TapListener {
	final SettingsScene settings;

	HdGraphicToggleListener(SettingsScene instance) {
		settings = instance;
		
	}

	@Override
	public void onTapped(ToggleSprite toggle) {
		SceneManager.findScene(HdRestartDialog.class)
		.setCloseCallback(new HdGraphicCallback(this)).pushSceneById(28, true,
						null);
	}
}
