// Stand-in for AndEngine (org.andengine): horizontal text alignment.
package org.andengine.util;

public enum HorizontalAlign { LEFT, CENTER, RIGHT }
