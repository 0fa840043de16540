// Stand-in for AndEngine (org.andengine): changes alpha over time.
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.IEaseFunction;

public class AlphaModifier extends SingleValueSpanEntityModifier {
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha) { this(pDuration, pFromAlpha, pToAlpha, null, null); }
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEaseFunction pEaseFunction) { this(pDuration, pFromAlpha, pToAlpha, null, pEaseFunction); }
	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pEntityModifierListener) { this(pDuration, pFromAlpha, pToAlpha, pEntityModifierListener, null); }

	public AlphaModifier(final float pDuration, final float pFromAlpha, final float pToAlpha, final IEntityModifierListener pEntityModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromAlpha, pToAlpha, pEntityModifierListener, pEaseFunction);
	}

	@Override protected void onSetInitialValue(final IEntity pEntity, final float pValue) { pEntity.setAlpha(pValue); }
	@Override protected void onSetValue(final IEntity pEntity, final float pPercentageDone, final float pValue) { pEntity.setAlpha(pValue); }
}
