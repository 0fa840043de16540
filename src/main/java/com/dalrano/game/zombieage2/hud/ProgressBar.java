/*
 * Bar that shows a fill ratio and fades itself out. setFill resizes the inner sprite and restarts
 * a timer that onManagedUpdate advances, dimming the bar after 0.8 s and hiding it at 3 s. Its two
 * sprites are not its children: attachTo hands them to another parent, and the position, colour,
 * alpha, visibility and z overrides forward each change to them.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.activity.RGame;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class ProgressBar extends Entity {

	/**
	 * frontSprite, from the bar region, sets the outer size. backSprite, from the frame region, is
	 * the part setFill resizes, and it sits 2*SCALE_FACTOR in from frontSprite's corner.
	 */
	private Sprite backSprite, frontSprite;
	private float elapsed;
	private boolean paused;

	public ProgressBar(float pX, float pY, ITextureRegion pBarRegion,
			ITextureRegion pFrameRegion, VertexBufferObjectManager pVBO) {
		backSprite = new Sprite(pX, pY, pFrameRegion, pVBO);
		frontSprite = new Sprite(pX, pY, pBarRegion, pVBO);

		setFill(1f);
	}
	
	public float getFrontWidth(){
		return frontSprite.getWidth();
	}
	
	public float getFrontHeight(){
		return frontSprite.getHeight();
	}

	public void attachTo(IEntity pEntity) {
		pEntity.attachChild(backSprite);
		pEntity.attachChild(frontSprite);
	}

	@Override
	public void reset() {
		super.reset();
		frontSprite.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
		backSprite.setBlendFunction(GL10.GL_SRC_ALPHA,
				GL10.GL_ONE_MINUS_SRC_ALPHA);
	}

	@Override
	public void setAlpha(float pAlpha) {
		if (pAlpha < 0)
			pAlpha = 0;
		super.setAlpha(pAlpha);
		backSprite.setAlpha(pAlpha);
		frontSprite.setAlpha(pAlpha);
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue) {
		super.setColor(pRed, pGreen, pBlue);
		backSprite.setColor(pRed, pGreen, pBlue);
		frontSprite.setColor(pRed, pGreen, pBlue);
	}

	@Override
	public void setVisible(boolean d) {

		frontSprite.setVisible(d);
		// The sprites also stop updating while hidden.
		frontSprite.setIgnoreUpdate(!d);

		backSprite.setVisible(d);
		backSprite.setIgnoreUpdate(!d);

		if (d) {
			setIgnoreUpdate(false);
			super.setVisible(true);
			setAlpha(1f);
		} else {
			// Hiding resets the timer and stops this entity's own updates, so the bar stays hidden
			// until setFill or setVisible(true) is called.
			elapsed = 0f;
			super.setVisible(false);
			setAlpha(0f);
			setIgnoreUpdate(true);
		}
	}

	@Override
	public void setZIndex(int pZ) {
		frontSprite.setZIndex(pZ + 2);
		backSprite.setZIndex(pZ + 2);
	}

	@Override
	public void setPosition(float pX, float pY) {
		frontSprite.setPosition(pX, pY);
		backSprite.setPosition(pX + RGame.SCALE_FACTOR * 2f, pY + RGame.SCALE_FACTOR * 2f);
	}

	@Override
	public void setX(float pX) {
		frontSprite.setX(pX);
		backSprite.setX(pX + RGame.SCALE_FACTOR * 2f);
	}

	@Override
	public void setY(float pY) {
		frontSprite.setY(pY);
		backSprite.setY(pY + RGame.SCALE_FACTOR * 2f);
	}

	public void setPaused(boolean p) {
		paused = p;
	}

	@Override
	public void onManagedUpdate(float pSec) {
		if (!isVisible() || paused)
			return;

		elapsed += pSec;

		// Alpha is multiplied by 0.95 per frame rather than per second, so the speed of the fade
		// follows the frame rate.
		if (elapsed > 0.8f) {
			final float mAlphaFactor = 0.95f;
			setAlpha(getAlpha() * mAlphaFactor);
		}
		if (elapsed >= 3f) {
			elapsed = 0f;
			setVisible(false);
		}
	}

	public void setFill(float pRatio) {
		setVisible(true);
		setAlpha(1f);
		elapsed = 0f;

		if (pRatio < 0)
			pRatio = 0f;
		if (pRatio > 1)
			pRatio = 1;
		// At full fill the width leaves 2*SCALE_FACTOR on each side. A 104-wide front at scale 1
		// and ratio 0.5 gives a width of 50.
		backSprite.setWidth(pRatio
				* (frontSprite.getWidth() - 4f * RGame.SCALE_FACTOR));
	}

}
