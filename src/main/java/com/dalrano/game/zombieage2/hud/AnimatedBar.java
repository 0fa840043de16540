/*
 * Framed bar whose attached fill sprite shows a ratio clamped to [0, 1]. animateTo either sets the
 * fill at once or starts a run that onManagedUpdate steps each frame, speeding up toward the
 * target and snapping to it on arrival; resetFill returns the bar to full and stops any run.
 */
package com.dalrano.game.zombieage2.hud;

import com.dalrano.game.fw.sprite.FillSprite;

import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedBar extends UncoloredSprite {

	private FillSprite fill;
	private float current, target, speed;
	private boolean animating;

	public AnimatedBar(final float pX, final float pY,
			final ITextureRegion pFrameRegion,
			final ITextureRegion pFillRegion,
			final VertexBufferObjectManager pVBO) {

		super(pX, pY, pFrameRegion, pVBO);

		fill = new FillSprite(0f, 0f, pFillRegion, 1, 0, pVBO);

		attachChild(fill);
	}

	@Override
	protected void onManagedUpdate(final float pSec) {
		super.onManagedUpdate(pSec);
		if (!animating)
			return;

		// update animation
		current += speed * pSec;

		fill.setFillRatio(current);

		// Speed grows by 2 per second each second in its direction of travel. Going from 1 to 0.5
		// starts at -0.05 per second, and any overshoot is clamped to the target.
		if (speed > 0) {
			speed += pSec * 2f;
			if (current >= target) {
				current = target;
				animating = false;
				fill.setFillRatio(target);
			}
		} else if (speed < 0) {
			speed -= pSec * 2f;
			if (current <= target) {
				current = target;
				animating = false;
				fill.setFillRatio(target);
			}
		}
	}

	public void animateTo(float pValue, boolean pDoAnimation) {

		setVisible(true);
		setAlpha(1f);

		if (pValue < 0)
			pValue = 0f;
		if (pValue > 1)
			pValue = 1f;

		animating = false;
		if (!pDoAnimation) {
			fill.setFillRatio(pValue);
		} else {
			animating = true;
			target = pValue;
			speed = (target - current) / 10f;
		}

	}

	public void resetFill() {
		animating = false;
		fill.setFillRatio(1f);
		current = 1f;
		target = 1f;
	}
}
