// Stand-in for AndEngine (org.andengine): ease function.
package org.andengine.util.modifier.ease;

public class EaseQuartIn implements IEaseFunction {
	private static EaseQuartIn INSTANCE;

	private EaseQuartIn() { }

	public static EaseQuartIn getInstance() {
		if (INSTANCE == null) { INSTANCE = new EaseQuartIn(); }
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Here t is capped at 1 and a duration of zero or less gives 1; AndEngine divides without
		// either check.
		final float t = pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
		return t * t * t * t;
	}
}
