package com.rennovio.gime.kanccllage2.scene;

import com.renrira.game.fw.widget.TouchButton;

/**
 * Listener that when clicked, forwards to the scene's play handler.
 */
class UnequipListener implements TouchButton.ClickListener {
	final SelectCharScene scene;
	
	UnequipListener(SelectCharScene aScene) {
		this.scene = aScene;
	}

	@Override
    public void onClick(TouchButton button) {
		// Runs the play handler, despite the class name.
		scene.onPlayPressed();
	}
	
}
