// Stand-in for AndEngine (org.andengine): listener bookkeeping shared by all modifiers.
package org.andengine.util.modifier;

import java.util.ArrayList;

public abstract class BaseModifier<T> implements IModifier<T> {
	protected boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;
	private final ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<IModifierListener<T>>(2);

	public BaseModifier() { }

	public BaseModifier(final IModifierListener<T> pModifierListener) { this.addModifierListener(pModifierListener); }

	@Override public boolean isFinished() { return this.mFinished; }
	@Override public boolean isAutoUnregisterWhenFinished() { return this.mAutoUnregisterWhenFinished; }
	@Override public void setAutoUnregisterWhenFinished(final boolean pAuto) { this.mAutoUnregisterWhenFinished = pAuto; }

	@Override
	public void addModifierListener(final IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) { this.mModifierListeners.add(pModifierListener); }
	}

	@Override
	public boolean removeModifierListener(final IModifierListener<T> pModifierListener) {
		return pModifierListener != null && this.mModifierListeners.remove(pModifierListener);
	}

	protected void onModifierStarted(final T pItem) {
		for (final IModifierListener<T> l : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) { l.onModifierStarted(this, pItem); }
	}

	protected void onModifierFinished(final T pItem) {
		for (final IModifierListener<T> l : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) { l.onModifierFinished(this, pItem); }
	}
}
