package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.framework.util.SceneManager;
import com.dalrano.game.fw.widget.TouchButton;
import com.dalrano.game.fw.widget.TouchButton.ClickListener;

import org.andengine.entity.scene.Scene;

/**
 * "More" button: closes this popup, then opens the bank set to go to SCENE_17.
 */
class MoreOfferListener implements ClickListener {
	
	final SpecialDealScene owner;

	MoreOfferListener(SpecialDealScene owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick3(TouchButton b) {
		
		// clear any current scene
		Scene char2 = owner.findParentScene();
		// Clears the parent's child scene when one exists; otherwise this popup goes back on its
		// own.
		if (char2 != null) {
			char2.clearChildScene();
		} else {
			owner.back();
		}

		// switch to the bank
		MenuScene menu = SceneManager.findScene(MenuScene.class);
		menu.setNextSceneId(ObjectIds.SCENE_17);
		SceneManager.switchScene(menu, true, null);

	}
}
