// Stand-in for AndEngine (org.andengine): modifier moving two values through an ease function.
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseDoubleValueSpanModifier<T> extends BaseSingleValueSpanModifier<T> {
	protected final float mFromValueB;
	protected final float mValueSpanB;

	public BaseDoubleValueSpanModifier(final float pDuration, final float pFromValueA, final float pToValueA, final float pFromValueB, final float pToValueB, final IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pFromValueA, pToValueA, pModifierListener, pEaseFunction);
		this.mFromValueB = pFromValueB;
		this.mValueSpanB = pToValueB - pFromValueB;
	}

	protected abstract void onSetInitialValues(T pItem, float pValueA, float pValueB);
	protected abstract void onSetValues(T pItem, float pPercentageDone, float pValueA, float pValueB);

	@Override protected void onSetInitialValue(final T pItem, final float pValueA) { this.onSetInitialValues(pItem, pValueA, this.mFromValueB); }
	@Override protected void onSetValue(final T pItem, final float pPercentageDone, final float pValueA) { this.onSetValues(pItem, pPercentageDone, pValueA, this.mFromValueB + pPercentageDone * this.mValueSpanB); }
}
