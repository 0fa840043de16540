// Stand-in for AndEngine (org.andengine): moves along y over time.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class MoveYModifier extends SingleValueSpanEntityModifier {
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY) { this(pDuration, pFromY, pToY, null, null); }
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEaseFunction pEaseFunction) { this(pDuration, pFromY, pToY, null, pEaseFunction); }
	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEntityModifierListener pEntityModifierListener) { this(pDuration, pFromY, pToY, pEntityModifierListener, null); }

	public MoveYModifier(final float pDuration, final float pFromY, final float pToY, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromY, pToY, pEntityModifierListener, pEaseFunction);
	}

	@Override protected void onSetInitialValue(final IEntity pEntity, final float pValue) { pEntity.setY(pValue); }
	@Override protected void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pValue) { pEntity.setY(pValue); }
}
