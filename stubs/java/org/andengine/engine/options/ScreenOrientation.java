// Stand-in for AndEngine (org.andengine): screen orientations.
package org.andengine.engine.options;

public enum ScreenOrientation { LANDSCAPE_FIXED, LANDSCAPE_SENSOR, PORTRAIT_FIXED, PORTRAIT_SENSOR }
