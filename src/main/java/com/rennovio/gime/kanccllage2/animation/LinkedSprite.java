/*
 * Keeps the helicopter's front and back boundary images aligned. Each setter for position, x, y,
 * alpha, scale and scale centre first applies to this sprite, then repeats the call on the owner's
 * boundaryBack. ScaleModifier sets the scale through setScale(x, y), so the boundary's grow and
 * shrink animations carry over to the back image. Visibility, z index and the single-axis scale
 * setters are not forwarded, so Helicopter toggles boundaryBack's visibility itself.
 */
package com.rennovio.gime.kanccllage2.animation;

import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

// Mirrors every position, alpha and scale change onto the helicopter's back boundary sprite.
class LinkedSprite extends Sprite {
	final Helicopter owner;

	LinkedSprite(Helicopter helicopter, float pX, float pY, ITextureRegion pTextureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTextureRegion, pVertexBufferObjectManager);
		this.owner = helicopter;
	}

	@Override
	public void setPosition(float pX, float pY) {
		super.setPosition(pX, pY);
		this.owner.boundaryBack.setPosition(pX, pY);
	}

	@Override
	public void setX(float pX) {
		super.setX(pX);
		this.owner.boundaryBack.setX(pX);
	}

	@Override
	public void setY(float pY) {
		super.setY(pY);
		this.owner.boundaryBack.setY(pY);
	}

	@Override
	public void setAlpha(float pAlpha) {
		super.setAlpha(pAlpha);
		this.owner.boundaryBack.setAlpha(pAlpha);
	}

	@Override
	public void setScale(float pScaleX) {
		super.setScale(pScaleX);
		this.owner.boundaryBack.setScale(pScaleX);
	}

	@Override
	public void setScale(float pScaleX, float pScaleY) {
		super.setScale(pScaleX, pScaleY);
		this.owner.boundaryBack.setScale(pScaleX, pScaleY);
	}

	@Override
	public void setScaleCenter(float pScaleCenterX, float pScaleCenterY) {
		super.setScaleCenter(pScaleCenterX, pScaleCenterY);
		this.owner.boundaryBack.setScaleCenter(pScaleCenterX, pScaleCenterY);
	}

	@Override
	public void setScaleCenterX(float pScaleCenterX) {
		super.setScaleCenterX(pScaleCenterX);
		this.owner.boundaryBack.setScaleCenterX(pScaleCenterX);
	}

	@Override
	public void setScaleCenterY(float pScaleCenterY) {
		super.setScaleCenterY(pScaleCenterY);
		this.owner.boundaryBack.setScaleCenterY(pScaleCenterY);
	}
}
