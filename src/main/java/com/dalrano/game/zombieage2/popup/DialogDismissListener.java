/*
 * Clears a LevelScene's slowMotion flag when a CompositeSprite animation ends; start and
 * frame-change events are ignored, so the flag changes only at the end.
 */
package com.dalrano.game.zombieage2.popup;

import com.dalrano.game.fw.sprite.CompositeSprite;

class DialogDismissListener implements CompositeSprite.Listener {
	final LevelScene scene;

	DialogDismissListener(LevelScene levelScene) {
		scene = levelScene;
	}

	@Override
	public void onAnimationStart(CompositeSprite sprite) {
	}

	@Override
	public void onFrameChanged(CompositeSprite sprite, int frameIndex) {
	}

	@Override
	public void onAnimationEnd(CompositeSprite sprite) {
		scene.slowMotion = false;
	}
}
