/*
 * Click handler that closes the special deal scene and opens the info scene. If the deal has a
 * parent scene, the parent clears its child; otherwise the deal goes back. The InfoScene then gets
 * layer 17 and is set as the scene.
 */
package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

import com.renrira.game.fw.support.SceneManager;

import org.andengine.entity.scene.Scene;

class MoreButtonListener implements TouchButton.ClickListener {
	final SpecialDealScene scene;

	MoreButtonListener(SpecialDealScene pTimeAttackMenu) {
		scene = pTimeAttackMenu;
	}

	@Override
	public void onClick2(final TouchButton pButton) {
        Scene parentScene = scene.getParentScene();
        if(parentScene != null){
            parentScene.clearChildScene();
        } else {
            scene.back();
        }

		final InfoScene infoScene = SceneManager.findScene(InfoScene.class);
		infoScene.setLayer(17);
		SceneManager.setScene5(infoScene, true, null);
	}
}
