/*
 * Draws a rating star that can flash: the star sprite switches between an off and an on texture,
 * while a separate glow sprite, attached to a parent by the caller, plays the flash. setRating or
 * setCustomStar picks the textures and the glow's resting scale. playFlash then shows the off
 * texture and fades the glow in while shrinking it from full size to that scale, and
 * StarSettleListener swaps in the on texture when the shrink ends. The glow follows the star on
 * every update, so it has to share the star's coordinate space.
 */
package com.rennovio.gime.kanccllage2.hud;

import android.opengl.GLES20;

import com.renrira.game.fw.animation.ArrowSprite;
import com.renrira.game.fw.support.TextureCache;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseQuartIn;

public class StarIcon extends ArrowSprite {
	/**
	 * Texture shown once a flash ends; package-visible so StarSettleListener can read it.
	 */
	ITextureRegion onTexture;
	private ITextureRegion offTexture;
	/**
	 * Offset of the glow from the star's position; setRating and setCustomStar recompute it so the
	 * glow is centered.
	 */
	float glowOffsetX = 5f;
	float glowOffsetY = 5f;
	/**
	 * Scale the glow shrinks to in playFlash: 0.2 after setRating and 0.25 after setCustomStar.
	 */
	float targetScale = 0.23f;

	ArrowSprite glow;

	/**
	 * Previous rating, used so a full star's flash can start from a half star.
	 */
	private int rating = -1;

	public StarIcon(float pX, float pY, ITextureRegion off,
			VertexBufferObjectManager vbo) {
		super(pX, pY, off, vbo);
		offTexture = off;
		glow = new ArrowSprite(glowOffsetX, glowOffsetY, offTexture, vbo);
		glow.setBlendFunction(GLES20.GL_SRC_ALPHA,
				GLES20.GL_ONE_MINUS_SRC_ALPHA);
		glow.setVisible(false);
		rating = -1;
	}

	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		// Adds the offsets to the star's own x and y each frame, which lines up only when the
		// glow's parent uses the same coordinates as the star's parent, as in ItemCard.
		glow.setPosition(mX + glowOffsetX, mY + glowOffsetY);
	}

	public void attachGlow(Entity e) {
		e.attachChild(glow);
	}

	public void attachGlowAt(Entity e, int index) {
		e.attachChild(glow);
		// The z index takes effect once the parent sorts its children.
		glow.setZIndex(index);
	}

	@Override
	public void setVisible(boolean pVisible) {
		// Keeps the glow's visibility tied to the star's.
		glow.setVisible(pVisible);
		super.setVisible(pVisible);
	}

	public void setRating(int r) {
		targetScale = 0.2f;
		if (r == 0) {
			onTexture = TextureCache.findRegion("star_half_on.png");
			glow.changeTexture(TextureCache.findRegion("big_half_star.png"));
			changeTexture(onTexture);
			// Centers the glow on the star: a 20-wide star with an 80-wide glow gives an offset of
			// -30, and the scale center keeps the glow centered as it shrinks.
			glowOffsetX = getWidth() / 2 - glow.getWidth() / 2;
			glowOffsetY = getHeight() / 2 - glow.getHeight() / 2;
			glow.setScaleCenter(glow.getWidth() / 2, glow.getHeight() / 2);
		} else if (r == 1) {
			// If the star was half before, the flash begins on the half texture and ends on the
			// full one.
			if(rating == 0){
				offTexture = TextureCache.findRegion("star_half_on.png");
			} else {
				offTexture = TextureCache.findRegion("star_off.png");
			}
			onTexture = TextureCache.findRegion("star_on.png");
			glow.changeTexture(TextureCache.findRegion("big_star.png"));
			changeTexture(onTexture);
			glowOffsetX = getWidth() / 2 - glow.getWidth() / 2;
			glowOffsetY = getHeight() / 2 - glow.getHeight() / 2;
			glow.setScaleCenter(glow.getWidth() / 2, glow.getHeight() / 2);
		} else {
			// Any other value shows the off star and leaves onTexture unchanged.
			offTexture = TextureCache.findRegion("star_off.png");
			changeTexture(offTexture);
		}
		rating = r;

		// The glow stays hidden until playFlash.
		glow.setVisible(false);
		glow.setScale(targetScale);
	}

	public void setCustomStar(ITextureRegion region) {
		targetScale = 0.25f;
		if(region != null) {
			// A non-null region becomes the glow and the star switches to big_star_on; null only
			// restores the off texture.
			onTexture = TextureCache.findRegion("big_star_on.png");
			glow.changeTexture(region);
			changeTexture(onTexture);
			glowOffsetX = getWidth() / 2 - glow.getWidth() / 2;
			glowOffsetY = getHeight() / 2 - glow.getHeight() / 2;
			glow.setScaleCenter(glow.getWidth() / 2, glow.getHeight() / 2);
		} else {
			changeTexture(offTexture);
		}

		glow.setVisible(false);
		glow.setScale(targetScale);
	}

	public void playFlash(float delay) {
		glow.setVisible(true);
		// Clearing the old modifiers lets a repeated call restart the flash from the beginning.
		glow.clearEntityModifiers();
		glow.setAlpha(0);
		changeTexture(offTexture);
		// Plays the sound 0.05 s after the flash delay.
		glow.registerEntityModifier(new DelayModifier(0.05f + delay, new VibrateListener(this)));
		// After the delay, the glow fades in over 0.5 s while shrinking from scale 1 to
		// targetScale over 0.6 s with a quartic ease-in; when the shrink ends it calls
		// StarSettleListener.
		glow.registerEntityModifier(new SequenceEntityModifier(
				new DelayModifier(delay), new ParallelEntityModifier(
						new AlphaModifier(0.5f, 0, 1),
						new SequenceEntityModifier(
								new ScaleModifier(0.6f, 1f, targetScale,
										new StarSettleListener(this),
										EaseQuartIn.getInstance())))));

	}

}
