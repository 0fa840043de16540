/*
 * Two callbacks for a ready or a not-ready state.
 */
package com.rennovio.gime.kanccllage2.utils;

public interface ReadyListener {
    void onReady();

    void onNotReady();
}
