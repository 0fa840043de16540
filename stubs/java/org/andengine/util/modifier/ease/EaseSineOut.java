// Stand-in for AndEngine (org.andengine): ease function.
package org.andengine.util.modifier.ease;

public class EaseSineOut implements IEaseFunction {
	private static EaseSineOut INSTANCE;

	private EaseSineOut() { }

	public static EaseSineOut getInstance() {
		if (INSTANCE == null) { INSTANCE = new EaseSineOut(); }
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		// Overrun or non-positive duration gives 1; AndEngine does not clamp.
		final float t = pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
		return (float) Math.sin(t * Math.PI / 2);
	}
}
