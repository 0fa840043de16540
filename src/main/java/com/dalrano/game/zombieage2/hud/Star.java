/*
 * Shows one rating star that can be off, half or full, plus a separate glow sprite used for a
 * flash. The glow is not a child: attachTo puts it under another entity. onManagedUpdate copies
 * the star's position plus an offset onto the glow every frame, so the glow must share the star's
 * parent. setStarState or setGlowRegion choose the off and lit textures and the glow's final
 * scale. flash then shows the off texture while the glow fades in and shrinks, and
 * StarResetListener swaps in the lit texture at the end.
 */
package com.dalrano.game.zombieage2.hud;

import android.opengl.GLES20;

import com.dalrano.game.fw.sprite.BaseSprite;
import com.dalrano.game.framework.util.TextureCache;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseQuartIn;

public class Star extends BaseSprite {
	/**
	 * Texture shown once a flash ends; offRegion is shown while the flash runs.
	 */
	ITextureRegion litRegion;

	float offsetX = 5;
	float offsetY = 5;
	float targetScale = 0.23f;

	private int starState = -1;


	private ITextureRegion offRegion;

	BaseSprite glow;

	public Star(float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pSpriteVertexBufferObject) {
		super(pX, pY, pTextureRegion, pSpriteVertexBufferObject);
		offRegion = pTextureRegion;
		glow = new BaseSprite(5, 5, pTextureRegion, pSpriteVertexBufferObject);
		glow.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		glow.setVisible(false);
		starState = -1;
	}

	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		glow.setPosition(this.mX + offsetX, this.mY + offsetY);
	}

	public void attachTo(Entity entity) {
		entity.attachChild(glow);
	}

	public void attachTo(Entity entity, int index) {
		entity.attachChild(glow);
		glow.setZIndex(index);
	}

	@Override
	public void setVisible(boolean visible) {
		glow.setVisible(visible);
		super.setVisible(visible);
	}

	public void setStarState(int starState) {
		targetScale = 0.2f;

		if (starState == 0) {
			litRegion = TextureCache.getRegion("star_half_on.png");
			glow.setRegion(TextureCache.getRegion("big_half_star.png"));
			setRegion(litRegion);

			// These offsets center the glow over the star, using their unscaled sizes.
			offsetX = this.getWidth() / 2 - this.glow.getWidth() / 2;
			offsetY = this.getHeight() / 2 - this.glow.getHeight() / 2;

			glow.setScaleCenter(this.glow.getWidth() / 2, this.glow.getHeight() / 2);
		} else if (starState == 1) {
			// A star going from half to full flashes from the half texture; otherwise it flashes
			// from the empty one.
			if (this.starState == 0) {
				offRegion = TextureCache.getRegion("star_half_on.png");
			} else {
				offRegion = TextureCache.getRegion("star_off.png");
			}

			litRegion = TextureCache.getRegion("star_on.png");
			glow.setRegion(TextureCache.getRegion("big_star.png"));
			setRegion(litRegion);
			offsetX = this.getWidth() / 2 - this.glow.getWidth() / 2;
			offsetY = this.getHeight() / 2 - this.glow.getHeight() / 2;

			glow.setScaleCenter(this.glow.getWidth() / 2, this.glow.getHeight() / 2);
		} else {
			// Any state other than 0 or 1 shows the empty star and leaves litRegion as it was.
			offRegion = TextureCache.getRegion("star_off.png");
			setRegion(offRegion);
		}

		this.starState = starState;

		glow.setVisible(false);
		// Every state change hides the glow and presets its scale, ready for the next flash.
		glow.setScale(targetScale);
	}

	public void setGlowRegion(ITextureRegion tr) {
		targetScale = 0.25f;

		// A null region just shows the off texture, though the glow's target scale still becomes
		// 0.25.
		if (tr != null) {
			litRegion = TextureCache.getRegion("big_star_on.png");
			glow.setRegion(tr);
			setRegion(litRegion);
			offsetX = this.getWidth() / 2 - this.glow.getWidth() / 2;
			offsetY = this.getHeight() / 2 - this.glow.getHeight() / 2;

			glow.setScaleCenter(this.glow.getWidth() / 2, this.glow.getHeight() / 2);
		} else {
			setRegion(offRegion);
		}

		glow.setVisible(false);
		glow.setScale(targetScale);
	}

	public void flash(float delay) {
		glow.setVisible(true);
		glow.clearEntityModifiers();
		glow.setAlpha(0f);

		setRegion(offRegion);

		// This delay's listener fires 0.05 s after the glow animation begins.
		glow.registerEntityModifier(new DelayModifier(0.05f + delay, new StarFlashListener(this)));
		// After the delay, alpha goes from 0 to 1 over 0.5 s while scale eases from 1 down to
		// targetScale over 0.6 s. The end of the scale step triggers StarResetListener.
		glow.registerEntityModifier(new SequenceEntityModifier(new DelayModifier(delay), new ParallelEntityModifier(
				new AlphaModifier(0.5f, 0f, 1f), new SequenceEntityModifier(new ScaleModifier(0.6f, 1f, targetScale,
				new StarResetListener(this), EaseQuartIn.getInstance())))));
	}
}
