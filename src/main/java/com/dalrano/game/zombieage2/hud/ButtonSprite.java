/*
 * Touch handler for the attack button. It reacts only while hud.fireEnabled is set and the
 * tutorial is over or at step 2 or later; otherwise it returns false, so the touch passes to other
 * entities. A press shows tile 1 at scale 1.05 and calls listener.onStop. Releasing, cancelling,
 * or dragging outside the button restores tile 0 and scale 1.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.data.GameData;
import com.dalrano.game.zombieage2.pool.HandEffectPool;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class ButtonSprite extends TiledSprite {
	final Hud hud;
	
	ButtonSprite(Hud hud, float pX, float pY, ITiledTextureRegion res, VertexBufferObjectManager vbo) {
		super(pX, pY, res, vbo);
		this.hud = hud;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent e, float pX, float pY) {
		if (hud.fireEnabled && (GameData.getInstance().isTutorialOver() ||
				GameData.getInstance().getTutorialStep() >= 2)) {
			if (e.isActionDown()) {
				if(hud.showHint) {
					// Clearing the flag first makes the hint fade start only once. Its delayed
					// callback, ShowCallback, moves the tutorial to step 3.
					hud.showHint = false;
					HandEffectPool.getInstance().fadeOutDelayed("t_8.png", 1.0f, new ShowCallback(this));
				}
				hud.attackButton.setCurrentTileIndex(1);
				hud.attackButton.setScale(1.05f);
				hud.listener.onStop();
			} else if (e.isActionCancel() || e.isActionOutside() || e.isActionUp()) {
				hud.attackButton.setCurrentTileIndex(0);
				hud.attackButton.setScale(1.0f);
			} else if (pX < 0 || pX > hud.attackButton.getWidth() || pY < 0 || pY > hud.attackButton.getHeight()) {
				hud.attackButton.setCurrentTileIndex(0);
				hud.attackButton.setScale(1.0f);
			}
			return true;
		} else {
			return false;
		}
	}
}
