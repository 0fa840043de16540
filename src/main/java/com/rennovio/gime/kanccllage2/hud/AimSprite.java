package com.rennovio.gime.kanccllage2.hud;

import com.badlogic.gdx.math.MathUtils;
import com.renrira.game.fw.activity.RGame;
import com.renrira.game.fw.support.ViewUtils;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Customized aim view
 * 
 */
public class AimSprite extends UncoloredSprite {
	private float centerX;
	private float centerY;
	private boolean active;
	private Sprite arrow;

	/**
	 * Create aim view
	 * 
	 * @param x
	 *            starting x position relative to parent container
	 * @param y
	 *            starting y position relative to parent container
	 * @param pTextureRegion
	 *            base texture
	 * @param arrowRegion
	 *            arrow texture
	 * @param pVertexBufferObjectManager
	 *            buffer
	 */
	public AimSprite(float x, float y, ITextureRegion pTextureRegion,
			ITextureRegion arrowRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(x, y, pTextureRegion, pVertexBufferObjectManager);
		// Center in local coordinates; aimAt measures the touch offset from this point.
		centerX = mWidth * 0.5f;
		centerY = mHeight * 0.5f;
		arrow = new Sprite(0, 0, arrowRegion,
				RGame.vbo);

		// Rotate about the arrow's own middle so it spins in place instead of swinging around a
		// corner.
		arrow.setRotationCenter(arrow.getWidth() / 2f, arrow.getHeight() / 2f);
		ViewUtils.centerShape(arrow, mWidth, mHeight);
		attachChild(arrow);
	}

	public void onAimStart(float angle) {
	};

	public void onAimEnd(float angle) {
	};

	/**
	 * Adjust view to given posistion
	 * 
	 * @param x
	 *            touch x position
	 * @param y
	 *            touch y position
	 * @param down
	 *            whether the touch is still held
	 * @param flip
	 *            fade the arrow out while held
	 */
	public void aimAt(float x, float y, boolean down, boolean flip) {
		float dx = x - centerX;
		float dy = y - centerY;

		// when both positions are the same, there is no input to apply
		if (dx == 0f && dy == 0f) {
			// No direction can be taken from a zero offset, so the arrow's current rotation is
			// reported unchanged.
			onAimEnd(arrow.getRotation());
		} else {
			// atan2 gives radians; the sprite needs degrees, but the callbacks below receive the
			// radian value.
			float angleRad = MathUtils.atan2(dy, dx);

			arrow.setRotation(org.andengine.util.math.MathUtils.radToDeg(angleRad));

			if (!down) {
				// On release, report the final angle first, then restore the arrow's look.
				onAimEnd(angleRad);
				reset();
			} else {
				onAimStart(angleRad);
				if (flip) {
					// A new 0.3 second fade from full to zero alpha is registered on every held
					// move; reset clears them all.
					arrow.registerEntityModifier(new AlphaModifier(0.3f, 1, 0));
				}
			}
		}
	}

	public void reset() {
		// Undo any fade from the flip option and stop modifiers still running.
		arrow.setAlpha(1);
		arrow.clearEntityModifiers();
	}
}
