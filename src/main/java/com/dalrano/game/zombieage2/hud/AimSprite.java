/*
 * Aim pad sprite with a pointer child centred on it. aimAt takes a point in the pad's own
 * coordinates and measures it from the pad centre. It then rotates the pointer to the atan2 angle
 * of that offset and calls one of two empty hooks, onShoot or onAim, which subclasses such as
 * AimHandler override. A shot can fade the pointer out; a later aim restores it.
 */
package com.dalrano.game.zombieage2.hud;

import com.badlogic.gdx.math.MathUtils;
import com.dalrano.game.fw.activity.RGame;
import com.dalrano.game.framework.util.GameUtils;

import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.UncoloredSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AimSprite extends UncoloredSprite  {

	private Sprite pointer;
	private float originX;
	private float originY;
	private boolean selected;

	public AimSprite(float x, float y, ITextureRegion imSprite, ITextureRegion imPointer, VertexBufferObjectManager vbo) {
		super(x, y, imSprite, vbo);
		// The origin is half the sprite size, so aimAt expects coordinates local to the sprite,
		// not scene coordinates.
		originX = mWidth * 0.5f;
		originY = mHeight * 0.5f;
		pointer = new Sprite(0, 0, imPointer, RGame.vbo);
		// Putting the rotation centre at the pointer's middle makes it spin in place instead of
		// swinging around its corner.
		pointer.setRotationCenter(pointer.getWidth() * 0.5f, pointer.getHeight() * 0.5f);
		GameUtils.centerInArea(pointer, mWidth, mHeight);
		attachChild(pointer);
	}
	
	public void resetPointer() {
		pointer.setAlpha(1.0f);
		pointer.clearEntityModifiers();
	}
	
	public void aimAt(float pfX, float pfY, boolean action, boolean fade) {
		pfX -= originX;
		pfY -= originY;
		// An offset of exactly zero has no usable angle, so the else branch reuses the pointer's
		// current rotation instead.
		if (pfX != 0.0f || pfY != 0.0f) {
			float rad = MathUtils.atan2(pfY, pfX);
			pointer.setRotation(org.andengine.util.math.MathUtils.radToDeg(rad));
			if (action) {
				onShoot(rad);
				if (fade) {
					// The fade runs from full alpha to zero over 0.3 seconds. resetPointer clears
					// it on the next aim.
					pointer.registerEntityModifier(new AlphaModifier(0.3f, 1.0f, 0.0f));
				}
			} else {
				onAim(rad);
				// Restores full alpha and removes any fade still running from an earlier shot.
				resetPointer();
			}
		} else {
			// the pointer rotation is kept in degrees
			onAim(org.andengine.util.math.MathUtils.degToRad(pointer.getRotation()));
		}
	}
	
	public void onShoot(float rad) {
	}
	
	public void onAim(float rad) {
	}
}
