// Stand-in for AndEngine (org.andengine): runs modifiers side by side until all are finished.
package org.andengine.util.modifier;

public class ParallelModifier<T> extends BaseModifier<T> {
	private final IModifier<T>[] mModifiers;
	private boolean mStarted;
	private float mSecondsElapsed;
	private final float mDuration;

	@SafeVarargs
	public ParallelModifier(final IModifier<T>... pModifiers) { this(null, pModifiers); }

	@SafeVarargs
	public ParallelModifier(final IModifierListener<T> pModifierListener, final IModifier<T>... pModifiers) {
		super(pModifierListener);
		if (pModifiers.length == 0) { throw new IllegalArgumentException("pModifiers must not be empty!"); }
		this.mModifiers = pModifiers;
		float d = 0;
		for (final IModifier<T> m : pModifiers) { d = Math.max(d, m.getDuration()); }
		this.mDuration = d;
	}

	@Override public float getSecondsElapsed() { return this.mSecondsElapsed; }
	@Override public float getDuration() { return this.mDuration; }

	@Override
	public float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) { return 0; }
		if (!this.mStarted) { this.mStarted = true; this.onModifierStarted(pItem); }
		float used = 0;
		boolean allFinished = true;
		for (final IModifier<T> m : this.mModifiers) {
			if (!m.isFinished()) { used = Math.max(used, m.onUpdate(pSecondsElapsed, pItem)); }
			allFinished &= m.isFinished();
		}
		this.mSecondsElapsed += used;
		if (allFinished) {
			this.mFinished = true;
			this.onModifierFinished(pItem);
		}
		return used;
	}

	@Override
	public void reset() {
		this.mFinished = false;
		this.mStarted = false;
		this.mSecondsElapsed = 0;
		for (final IModifier<T> m : this.mModifiers) { m.reset(); }
	}
}
