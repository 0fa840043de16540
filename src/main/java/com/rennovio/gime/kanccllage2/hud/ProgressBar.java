/*
 * A progress bar made of two sprites, which attachTo puts on an outside parent instead of under
 * this entity. For that reason, the overrides here pass position, color, alpha, visibility and
 * z-index on to the sprites by hand. setProgress shows the bar, sets how wide the front sprite is
 * and restarts a timer. onManagedUpdate fades the bar after 0.8 s and hides it at 3 s unless it is
 * paused.
 */
package com.rennovio.gime.kanccllage2.hud;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

import static com.renrira.game.fw.activity.RGame.SCALE_FACTOR;

public class ProgressBar extends Entity {
	private Sprite backSprite, frontSprite;
	private float elapsed;
	private boolean paused;

	public ProgressBar(float posX, float posY, ITextureRegion bkgRegion,
			ITextureRegion frontRegion, VertexBufferObjectManager vbom) {
		frontSprite = new Sprite(posX, posY, frontRegion, vbom);
		backSprite = new Sprite(posX, posY, bkgRegion, vbom);
		// Starts full and visible.
		setProgress(1);
	}
	
	public float getTrackWidth() {
		return backSprite.getWidth();
	}
	
	public float getTrackHeight() {
		return backSprite.getHeight();
	}
	
	public void attachTo(IEntity parent) {
		parent.attachChild(frontSprite);
		parent.attachChild(backSprite);
	}
	
	@Override
	public void reset() {
		super.reset();
		backSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		frontSprite.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
	}
	
	@Override
	public void setAlpha(float pAlpha) {
		// Only negative alpha is clamped, so fading to 0 never goes below zero.
		if (pAlpha < 0) {
			pAlpha = 0;
		}
		super.setAlpha(pAlpha);
		frontSprite.setAlpha(pAlpha);
		backSprite.setAlpha(pAlpha);
	}
	
	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		super.setColor(pRed, pGreen, pBlue);
		frontSprite.setColor(pRed, pGreen, pBlue);
		backSprite.setColor(pRed, pGreen, pBlue);
	}
	
	@Override
	public void setVisible(boolean visible) {
		backSprite.setVisible(visible);
		// Hidden sprites also skip their updates.
		backSprite.setIgnoreUpdate(!visible);
		frontSprite.setVisible(visible);
		frontSprite.setIgnoreUpdate(!visible);
		if (visible) {
			setIgnoreUpdate(false);
			super.setVisible(true);
			setAlpha(1f);
		} else {
			elapsed = 0;
			super.setVisible(false);
			setAlpha(0);
			// Turning off this entity's own updates also stops the fade timer until the bar is
			// shown again.
			setIgnoreUpdate(true);
		}
	}
	
	@Override
	public void setZIndex(int zIndex) {
		// Both sprites get the same raised index, so their order relative to each other depends on
		// the parent.
		backSprite.setZIndex(zIndex + 2);
		frontSprite.setZIndex(zIndex + 2);
	}
	
	@Override
	public void setPosition(float x, float y) {
		backSprite.setPosition(x, y);
		// The front sprite is inset 2 * SCALE_FACTOR on each side, which matches the 4 *
		// SCALE_FACTOR taken off its width in setProgress.
		frontSprite.setPosition(x + 2 * SCALE_FACTOR, y + 2 * SCALE_FACTOR);
	}

	@Override
	public void setX(float x) {
		backSprite.setX(x);
		frontSprite.setX(x + 2 * SCALE_FACTOR);
	}
	
	@Override
	public void setY(float y) {
		backSprite.setY(y);
		frontSprite.setY(y + 2 * SCALE_FACTOR);
	}
	
	public void setPaused(boolean value) {
		paused = value;
	}
	
	// Fades out after 0.8s and hides itself after 3s unless paused.
	@Override
	public void onManagedUpdate(final float delta) {
		if (isVisible() && !paused) {
			elapsed += delta;
			// Fading is per frame, not per second: at 60 frames per second, ten frames after 0.8 s
			// the alpha is about 0.95^10 ≈ 0.6.
			if (elapsed > 0.8f) {
				setAlpha(getAlpha() * 0.95f);
			}
			if (elapsed >= 3.0f) {
				elapsed = 0;
				setVisible(false);
			}
		}
	}
	
	public void setProgress(float value) {
		setVisible(true);
		setAlpha(1);
		elapsed = 0;
		if (value < 0) value = 0;
		if (value > 1) value = 1;
		// Example: with a back 200 wide, a scale of 1 and a value of 0.5, the front is 0.5 × 196 =
		// 98 wide.
		final float w = backSprite.getWidth() - 4 * SCALE_FACTOR;
		frontSprite.setWidth(value * w);
	}
}
