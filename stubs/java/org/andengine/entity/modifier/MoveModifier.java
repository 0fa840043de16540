// Stand-in for AndEngine (org.andengine): moves from one point to another over time.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveModifier extends DoubleValueSpanEntityModifier {
	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY) { this(pDuration, pFromX, pToX, pFromY, pToY, null, null); }
	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) { this(pDuration, pFromX, pToX, pFromY, pToY, null, pEaseFunction); }
	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEntityModifierListener pEntityModifierListener) { this(pDuration, pFromX, pToX, pFromY, pToY, pEntityModifierListener, null); }

	public MoveModifier(final float pDuration, final float pFromX, final float pToX, final float pFromY, final float pToY, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromX, pToX, pFromY, pToY, pEntityModifierListener, pEaseFunction);
	}

	@Override protected void onSetInitialValues(final IEntity pEntity, final float pX, final float pY) { pEntity.setPosition(pX, pY); }
	@Override protected void onSetValues(final IEntity pEntity, final float pPercentageDone, final float pX, final float pY) { pEntity.setPosition(pX, pY); }
}
