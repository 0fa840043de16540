package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

/**
 * Listener that when clicked, passes the equip request to the activity.
 */
class EquipListener implements TouchButton.ClickListener {
	final SelectCharScene scene;
	
	EquipListener(SelectCharScene aScene) {
		this.scene = aScene;
	}
	
	@Override
	public void onClick(TouchButton button) {
        // Passes the equip request to the scene's activity.
        scene.activity.equip();
	}
}
