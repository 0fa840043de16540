// Stand-in for AndEngine (org.andengine): ease function: elapsed time to progress (0..1 at the ends).
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
