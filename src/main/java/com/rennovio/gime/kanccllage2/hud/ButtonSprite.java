/*
 * Attack button for the hud. A press shows tile 1 at scale 1.05 and calls onAttackPressed, and on
 * the first press it also schedules release of the attack hint hand. Up, cancel, outside, or a
 * drag off the button restores tile 0 and scale 1.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.rennovio.gime.kanccllage2.cards.GameData;
import com.rennovio.gime.kanccllage2.pool.HandManager;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ButtonSprite extends TiledSprite {
	final Hud hud;

	ButtonSprite(Hud pHud, float pX, float pY, ITiledTextureRegion pTiledTextureRegion,
			VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
		hud = pHud;
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Because && binds before ||, the award-step check applies only while the tutorial runs;
		// afterwards only attackEnabled can block the touch.
		if (!hud.attackEnabled || !GameData.getInstance().isTutorialOver() && GameData.getInstance().getAwardStep() < 2) {
			return false;
		}

		if (pSceneTouchEvent.isActionDown()) {
			
			if (hud.showAttackControl) {
				// The flag is cleared first, so the t_8.png hand is scheduled for release, delayed
				// by 1f with ButtonSoundCallback, only on the first press.
				hud.showAttackControl  = false;
				HandManager.getInstance().scheduleReleaseByNameDelayed("t_8.png", 1f, new ButtonSoundCallback(this));
			}
			
			hud.attackButton.setCurrentTileIndex(1);
			hud.attackButton.setScale(1.05f);

			hud.listener.onAttackPressed();
		} else if (pSceneTouchEvent.isActionCancel()
				|| pSceneTouchEvent.isActionOutside()
				|| pSceneTouchEvent.isActionUp()) {
			hud.attackButton.setCurrentTileIndex(0);
			hud.attackButton.setScale(1);
		} else if (pTouchAreaLocalX < 0
				|| pTouchAreaLocalX > hud.attackButton.getWidth()
				|| pTouchAreaLocalY < 0
				|| pTouchAreaLocalY > hud.attackButton.getHeight()) {
			hud.attackButton.setCurrentTileIndex(0);
			hud.attackButton.setScale(1);
		}
		// Every event that passes the guard is consumed, including moves that change nothing.
		return true;
	}

}
