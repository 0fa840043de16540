// Stand-in for AndEngine (org.andengine): moves along x over time.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveXModifier extends SingleValueSpanEntityModifier {
	public MoveXModifier(final float pDuration, final float pFromX, final float pToX) { this(pDuration, pFromX, pToX, null, null); }
	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEaseFunction pEaseFunction) { this(pDuration, pFromX, pToX, null, pEaseFunction); }
	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEntityModifierListener pEntityModifierListener) { this(pDuration, pFromX, pToX, pEntityModifierListener, null); }

	public MoveXModifier(final float pDuration, final float pFromX, final float pToX, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, pEntityModifierListener, pEaseFunction);
	}

	@Override protected void onSetInitialValue(final IEntity pEntity, final float pValue) { pEntity.setX(pValue); }
	@Override protected void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pValue) { pEntity.setX(pValue); }
}
