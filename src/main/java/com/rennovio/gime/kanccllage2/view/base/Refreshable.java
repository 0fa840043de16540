/*
 * Two-method contract, refresh and reset, that every BaseView implements.
 */
package com.rennovio.gime.kanccllage2.view.base;

public interface Refreshable {

	void refresh();

	void reset();
	
}
