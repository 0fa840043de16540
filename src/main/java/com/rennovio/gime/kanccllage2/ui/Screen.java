/*
 * Declares the two hooks every screen provides: one for being entered and one for refreshing its
 * content.
 */
package com.rennovio.gime.kanccllage2.ui;

public interface Screen {
    public void onEnter();

    public void onRefresh();
}
