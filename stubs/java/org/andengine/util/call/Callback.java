// Stand-in for AndEngine (org.andengine): generic callback.
package org.andengine.util.call;

public interface Callback<T> {
	void onCallback(T pCallbackValue);
}
