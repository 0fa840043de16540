// Stand-in for AndEngine (org.andengine): does nothing for a while.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(final float pDuration) { super(pDuration); }
	public DelayModifier(final float pDuration, final IEntityModifierListener pEntityModifierListener) { super(pDuration, pEntityModifierListener); }

	@Override protected void onManagedInitialize(final IEntity pEntity) { }
	@Override protected void onManagedUpdate(final float pSecondsElapsed, final IEntity pEntity) { }
}
