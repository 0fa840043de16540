// Stand-in for AndEngine (org.andengine): update handler bound to one entity.
package org.andengine.engine.handler;

import org.andengine.entity.IEntity;

public abstract class BaseEntityUpdateHandler implements IUpdateHandler {
	private IEntity mEntity;

	public BaseEntityUpdateHandler(final IEntity pEntity) { this.mEntity = pEntity; }

	public IEntity getEntity() { return this.mEntity; }
	public void setEntity(final IEntity pEntity) { this.mEntity = pEntity; }

	protected abstract void onUpdate(float pSecondsElapsed, IEntity pEntity);

	@Override
	public final void onUpdate(final float pSecondsElapsed) { this.onUpdate(pSecondsElapsed, this.mEntity); }
}
