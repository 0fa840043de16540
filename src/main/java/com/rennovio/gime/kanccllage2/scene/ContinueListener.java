package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

/**
 * Listener that when clicked, leaves the current scene.
 */
class ContinueListener implements TouchButton.ClickListener {
	final SelectCharScene scene;
	
	ContinueListener(SelectCharScene aScene) {
		this.scene = aScene;
	}

    @Override
    public void onClick(TouchButton button) {
        // Leaves SelectCharScene.
        scene.exitScene();
    }

}
