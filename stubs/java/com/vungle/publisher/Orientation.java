// Stand-in for the Vungle SDK (com.vungle.publisher): ad orientation.
package com.vungle.publisher;

public enum Orientation {
	matchVideo
}
