// Stand-in for AndEngine (org.andengine): moves an entity by velocity and acceleration each step.
package org.andengine.engine.handler.physics;

import org.andengine.engine.handler.BaseEntityUpdateHandler;
import org.andengine.entity.IEntity;

public class PhysicsHandler extends BaseEntityUpdateHandler {
	private boolean mEnabled = true;
	protected float mVelocityX, mVelocityY, mAccelerationX, mAccelerationY, mAngularVelocity;

	public PhysicsHandler(final IEntity pEntity) { super(pEntity); }

	public boolean isEnabled() { return this.mEnabled; }
	public void setEnabled(final boolean pEnabled) { this.mEnabled = pEnabled; }
	public float getVelocityX() { return this.mVelocityX; }
	public float getVelocityY() { return this.mVelocityY; }
	public void setVelocityX(final float pVelocityX) { this.mVelocityX = pVelocityX; }
	public void setVelocityY(final float pVelocityY) { this.mVelocityY = pVelocityY; }
	public void setVelocity(final float pVelocity) { this.setVelocity(pVelocity, pVelocity); }
	public void setVelocity(final float pVelocityX, final float pVelocityY) { this.mVelocityX = pVelocityX; this.mVelocityY = pVelocityY; }
	public float getAccelerationX() { return this.mAccelerationX; }
	public float getAccelerationY() { return this.mAccelerationY; }
	public void setAcceleration(final float pAcceleration) { this.setAcceleration(pAcceleration, pAcceleration); }
	public void setAcceleration(final float pAccelerationX, final float pAccelerationY) { this.mAccelerationX = pAccelerationX; this.mAccelerationY = pAccelerationY; }
	public void setAngularVelocity(final float pAngularVelocity) { this.mAngularVelocity = pAngularVelocity; }

	@Override
	protected void onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (!this.mEnabled) { return; }
		this.mVelocityX += this.mAccelerationX * pSecondsElapsed;
		this.mVelocityY += this.mAccelerationY * pSecondsElapsed;
		if (this.mAngularVelocity != 0) { pEntity.setRotation(pEntity.getRotation() + this.mAngularVelocity * pSecondsElapsed); }
		if (this.mVelocityX != 0 || this.mVelocityY != 0) {
			pEntity.setPosition(pEntity.getX() + this.mVelocityX * pSecondsElapsed, pEntity.getY() + this.mVelocityY * pSecondsElapsed);
		}
	}

	@Override
	public void reset() {
		this.mAccelerationX = this.mAccelerationY = this.mVelocityX = this.mVelocityY = this.mAngularVelocity = 0;
	}
}
