/*
 * Shows a fraction from 0 to 1 on an attached fill sprite, either set at once or animated over
 * several frames. setValue clamps the input and then either writes the fill directly or arms
 * target and speed. onManagedUpdate reads target and speed each frame until value reaches the
 * target, and resetFill stops any animation and fills the gauge completely.
 */
package com.rennovio.gime.kanccllage2.hud;

import com.renrira.game.fw.animation.FillSprite;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedGauge extends UncoloredSprite {
	/**
	 * value is the fill shown while animating, target is where the animation stops, and speed is
	 * the signed rate per second, whose sign picks the branch in onManagedUpdate.
	 */
	private float target, value, speed;
	private FillSprite fill;
	private boolean animating;
	
	public AnimatedGauge(float pX, float pY, ITextureRegion pTextureRegion,
			ITextureRegion filled, VertexBufferObjectManager vbo) {
		super(pX, pY, pTextureRegion, vbo);
		fill = new FillSprite(0, 0, filled, 1, 0, vbo);
		this.attachChild(fill);
	}
	
	// Moves the fill toward the target, accelerating each frame.
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (animating) {
			value += speed * pSecondsElapsed;
			fill.setFill(value);
			if (speed > 0) {
				speed += 2 * pSecondsElapsed;
				// An overshoot is snapped back to the target, so the fill always ends exactly on
				// it.
				if (value >= target) {
					value = target;
					animating = false;
					fill.setFill(target);
				}
			} else if (speed < 0) {
				speed -= 2 * pSecondsElapsed;
				if (value <= target) {
					value = target;
					animating = false;
					fill.setFill(target);
				}
			}
		}
	}
	
	public void setValue(float newValue, boolean animate) {
		setVisible(true);
		setAlpha(1);
		// Input outside 0..1 is clamped, so 1.5 shows a full gauge and -0.2 an empty one.
		if (newValue < 0) newValue = 0;
		if (newValue > 1) newValue = 1;
		animating = false;
		if (! animate) {
			fill.setFill(newValue);
		} else {
			animating = true;
			target = newValue;
			// Initial speed is a tenth of the gap per second, and each update adds 2 per second to
			// its magnitude, so going from 0 to 1 follows roughly 0.1t + t² and arrives after
			// about 0.95 s.
			speed = (target - value) / 10;
		}
	}
	
	public void resetFill() {
		animating = false;
		fill.setFill(1);
		value = 1;
		target = 1;
	}
}
