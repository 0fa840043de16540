// Stand-in for AndEngine (org.andengine): runs modifiers one after another.
package org.andengine.util.modifier;

public class SequenceModifier<T> extends BaseModifier<T> {
	private final IModifier<T>[] mSubModifiers;
	private int mCurrentIndex;
	private boolean mStarted;
	private float mSecondsElapsed;
	private final float mDuration;

	@SafeVarargs
	public SequenceModifier(final IModifier<T>... pModifiers) { this(null, pModifiers); }

	@SafeVarargs
	public SequenceModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
		super(pModifierListener);
		if (pModifiers.length == 0) { throw new IllegalArgumentException("pModifiers must not be empty!"); }
		this.mSubModifiers = pModifiers;
		float d = 0;
		for (final IModifier<T> m : pModifiers) { d += m.getDuration(); }
		this.mDuration = d;
	}

	@Override public float getSecondsElapsed() { return this.mSecondsElapsed; }
	@Override public float getDuration() { return this.mDuration; }

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) { return 0; }
		if (!this.mStarted) { this.mStarted = true; this.onModifierStarted(pItem); }
		float remaining = pSecondsElapsed;
		while (!this.mFinished) {
			final IModifier<T> current = this.mSubModifiers[this.mCurrentIndex];
			remaining -= current.onUpdate(remaining, pItem);
			if (!current.isFinished()) { break; }
			if (++this.mCurrentIndex >= this.mSubModifiers.length) {
				this.mFinished = true;
				this.mSecondsElapsed += pSecondsElapsed - remaining;
				this.onModifierFinished(pItem);
				return pSecondsElapsed - remaining;
			}
		}
		this.mSecondsElapsed += pSecondsElapsed - remaining;
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mStarted = false;
		this.mCurrentIndex = 0;
		this.mSecondsElapsed = 0;
		for (final IModifier<T> m : this.mSubModifiers) { m.reset(); }
	}
}
