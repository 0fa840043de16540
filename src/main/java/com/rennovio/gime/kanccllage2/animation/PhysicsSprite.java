/*
 * Moves an animated sprite with an AndEngine PhysicsHandler whose velocity is the sum of a base
 * part and an extra part. setHitInfo stores burn parameters, clears both velocity parts and marks
 * the sprite inactive. While inactive, every frame tests each zombie that is neither dead nor
 * burning against a segment from the target point to the sprite, and burns each one it touches.
 * setActive(true) stops these checks.
 */
package com.rennovio.gime.kanccllage2.animation;

import com.rennovio.gime.kanccllage2.actions.Monster;
import com.rennovio.gime.kanccllage2.pool.ZombiePool;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PhysicsSprite extends AnimatedSprite {
	protected PhysicsHandler physics;
	protected float velocityX;
	protected float velocityY;
	protected float accelerationX;
	protected float accelerationY;
	protected boolean active;
	private int hitType;
	private float hitPower;
	private int hitSide;
	private float targetY;
	private float targetX;
	private float extraVelocityX;
	private float extraVelocityY;
	private int unusedCount;

	public PhysicsSprite(ITiledTextureRegion textureRegion, VertexBufferObjectManager pVertexBufferObjectManager) {
		super(0f, 0f, textureRegion, pVertexBufferObjectManager);
		// Registered as an update handler, so the handler moves the sprite every frame from its
		// velocity and acceleration.
		this.physics = new PhysicsHandler(this);
		this.registerUpdateHandler(this.physics);
		// Each animation frame lasts 100 ms.
		this.animate(100);
	}

	public void onBlock(int blockType) {
	}

	public float getVelocityX() {
		return this.velocityX + this.extraVelocityX;
	}

	public float getVelocityY() {
		return this.velocityY + this.extraVelocityY;
	}

	/**
	 * Only the fields are zeroed; the handler keeps its old velocity until setVelocity or
	 * setExtraVelocity pushes a new sum.
	 */
	public void setHitInfo(int type, float power, int side) {
		this.hitType = type;
		this.hitPower = power;
		this.hitSide = side;
		this.velocityX = 0f;
		this.velocityY = 0f;
		this.extraVelocityX = 0f;
		this.extraVelocityY = 0f;
		this.active = false;
	}

	public void setTarget(float x, float y) {
		this.targetY = y;
		this.targetX = x;
	}

	/**
	 * Recomputes the handler velocity from both parts. For example, a base of (100, 0) and an
	 * extra of (0, -50) give (100, -50).
	 */
	public void setExtraVelocity(float velocityX, float velocityY) {
		this.extraVelocityX = velocityX;
		this.extraVelocityY = velocityY;
		this.physics.setVelocity(this.getVelocityX(), this.getVelocityY());
	}

	public void setVelocity(float velocityX, float velocityY) {
		this.velocityX = velocityX;
		this.velocityY = velocityY;
		this.physics.setVelocity(this.getVelocityX(), this.getVelocityY());
	}

	public void setAcceleration(float accelerationX, float accelerationY) {
		this.accelerationX = accelerationX;
		this.accelerationY = accelerationY;
		this.physics.setAcceleration(accelerationX, accelerationY);
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	public boolean isActive() {
		return this.active;
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!this.active) {
			for (final Monster zombie : ZombiePool.getInstance().getZombies()) {
				if (!zombie.isDead() && !zombie.isBurning() && this.collidesWith(zombie)) {
					// A target to the right of the zombie gives -1, and anything else, including
					// equal x, gives 1.
					final float direction = this.targetX - zombie.getX();
					zombie.applyBurn(this.hitType, this.hitSide, this.hitPower, direction > 0f ? -1 : 1);
				}
			}
		}
	}

	private boolean collidesWith(Monster zombie) {
		// A negative targetY turns off all hits.
		if (this.targetY < 0f) {
			return false;
		}
		// The probe runs horizontally at targetY, from the target to the sprite's horizontal
		// centre, with an unscaled tolerance of 20.
		final float pointX1 = this.targetX;
		final float pointY1 = this.targetY;
		final float pointX2 = this.getX() + this.getWidth() * 0.5f;
		final float pointY2 = pointY1;
		return zombie.overlapsRect(pointX1, pointY1, pointX2, pointY2, 20f);
	}
}
