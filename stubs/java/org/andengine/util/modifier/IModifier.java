// Stand-in for AndEngine (org.andengine): modifier that changes an item over (game) time.
package org.andengine.util.modifier;

public interface IModifier<T> {
	/** Advances by pSecondsElapsed and returns the seconds actually used. */
	float onUpdate(float pSecondsElapsed, T pItem);
	void reset();
	boolean isFinished();
	float getSecondsElapsed();
	float getDuration();
	boolean isAutoUnregisterWhenFinished();
	void setAutoUnregisterWhenFinished(boolean pAutoUnregisterWhenFinished);
	void addModifierListener(IModifierListener<T> pModifierListener);
	boolean removeModifierListener(IModifierListener<T> pModifierListener);

	public interface IModifierListener<T> {
		void onModifierStarted(IModifier<T> pModifier, T pItem);
		void onModifierFinished(IModifier<T> pModifier, T pItem);
	}
}
