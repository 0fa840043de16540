// Stand-in for AndEngine (org.andengine): rotates over time.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class RotationModifier extends SingleValueSpanEntityModifier {
	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation) { this(pDuration, pFromRotation, pToRotation, null, null); }
	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation, final IEaseFunction pEaseFunction) { this(pDuration, pFromRotation, pToRotation, null, pEaseFunction); }
	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation, final IEntityModifierListener pEntityModifierListener) { this(pDuration, pFromRotation, pToRotation, pEntityModifierListener, null); }

	public RotationModifier(final float pDuration, final float pFromRotation, final float pToRotation, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromRotation, pToRotation, pEntityModifierListener, pEaseFunction);
	}

	@Override protected void onSetInitialValue(final IEntity pEntity, final float pValue) { pEntity.setRotation(pValue); }
	@Override protected void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pValue) { pEntity.setRotation(pValue); }
}
