/*
 * Touch handler for the fire button. It reacts only while fire is enabled and the tutorial is over
 * or at step 1 or later. A press shows tile 1 at scale 1.05, calls onAttackStart and sets pressed.
 * A release, or a drag outside the button, calls onAttackStop and restores the normal tile, but
 * only if pressed is set.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.zombieage2.data.GameData;

import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

class FireButton extends TiledSprite {

	final Hud hud;
	private boolean pressed;

	FireButton(Hud hud, float pX, float pY, ITiledTextureRegion res, VertexBufferObjectManager vbo) {
		super(pX, pY, res, vbo);
		this.hud = hud;
	}
	
	@Override
	public boolean onAreaTouched(final TouchEvent e, float pX, float pY) {
		if (hud.fireEnabled && (GameData.getInstance().isTutorialOver() ||
				GameData.getInstance().getTutorialStep() >= 1)) {
			if (e.isActionDown()) {
				hud.fireButton.setCurrentTileIndex(1);
				hud.fireButton.setScale(1.05f);
				hud.listener.onAttackStart();
				pressed = true;
			} else if ((e.isActionCancel() || e.isActionOutside() || e.isActionUp()) && pressed) {
				hud.listener.onAttackStop();
				hud.fireButton.setCurrentTileIndex(0);
				hud.fireButton.setScale(1.0f);
			} else if ((pX < 0 || pX > hud.fireButton.getWidth() || pY < 0 || pY > hud.fireButton.getHeight()) 
					&& pressed) {
				hud.fireButton.setCurrentTileIndex(0);
				hud.fireButton.setScale(1.0f);
				hud.listener.onAttackStop();
				pressed = false;
			}
			return true;
		} else {
			return false;
		}
	}
}
