// Stand-in for AndEngine (org.andengine): modifier moving one value from/to through an ease function.
package org.andengine.util.modifier;

import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

public abstract class BaseSingleValueSpanModifier<T> extends BaseDurationModifier<T> {
	protected final float mFromValue;
	protected final float mValueSpan;
	protected final IEaseFunction mEaseFunction;

	public BaseSingleValueSpanModifier(final float pDuration, final float pFromValue, final float pToValue, final IModifierListener<T> pModifierListener, final IEaseFunction pEaseFunction) {
		super(pDuration, pModifierListener);
		this.mFromValue = pFromValue;
		this.mValueSpan = pToValue - pFromValue;
		this.mEaseFunction = pEaseFunction != null ? pEaseFunction : EaseLinear.getInstance();
	}

	protected abstract void onSetInitialValue(T pItem, float pValue);
	protected abstract void onSetValue(T pItem, float pPercentageDone, float pValue);

	protected float getPercentage() {
		// A duration of zero or less counts as done here, whereas AndEngine hands the duration
		// straight to the ease function.
		return this.mDuration <= 0 ? 1 : this.mEaseFunction.getPercentage(this.getSecondsElapsed(), this.mDuration);
	}

	@Override
	protected void onManagedInitialize(final T pItem) { this.onSetInitialValue(pItem, this.mFromValue); }

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed, final T pItem) {
		final float p = this.getPercentage();
		this.onSetValue(pItem, p, this.mFromValue + p * this.mValueSpan);
	}
}
