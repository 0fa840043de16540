/*
 * Fire button that reports press and release to the hud listener. A down shows tile 1 at scale
 * 1.05, calls onFirePressed and sets pressed. A later up, cancel or outside, or a move off the
 * button, restores tile 0 and scale 1 and calls onFireReleased.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.GameData;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ToggleButtonSprite extends TiledSprite {
	final Hud hud;
	private boolean pressed;

	ToggleButtonSprite(Hud pHud, float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		hud = pHud;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Because && binds before ||, the award-step limit of 1 applies only during the tutorial;
		// afterwards only attackEnabled decides.
		if (!hud.attackEnabled || !GameData.getInstance().isTutorialOver() && GameData.getInstance().getAwardStep() < 1) {
			return false;
		}
		
		if (pSceneTouchEvent.isActionDown()) {
			hud.fireButton.setCurrentTileIndex(1);
			hud.fireButton.setScale(1.05f);

			hud.listener.onFirePressed();
			pressed = true;
		} else if ((pSceneTouchEvent.isActionCancel()
				|| pSceneTouchEvent.isActionOutside()
				|| pSceneTouchEvent.isActionUp()) && pressed) {
			hud.listener.onFireReleased();
			hud.fireButton.setCurrentTileIndex(0);
			hud.fireButton.setScale(1);
		} else if ((pTouchAreaLocalX < 0
				|| pTouchAreaLocalX > hud.fireButton.getWidth()
				|| pTouchAreaLocalY < 0
				|| pTouchAreaLocalY > hud.fireButton.getHeight()) && pressed) {
			hud.fireButton.setCurrentTileIndex(0);
			hud.fireButton.setScale(1);
			hud.listener.onFireReleased();
			// Clearing pressed after a drag off the button means a later up or cancel does not
			// call onFireReleased a second time.
			pressed = false;
		}
		return true;
	}

}
