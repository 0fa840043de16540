// Stand-in for AndEngine (org.andengine): disposable resource.
package org.andengine.util;

public interface IDisposable {
	void dispose();
}
