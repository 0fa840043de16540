/*
 * Contract for views that take a data object and report their size and hit tests.
 */
package com.rennovio.gime.kanccllage2.widget;

public interface Bindable {
    void bind(Object data);
    float getWidth();
    float getHeight();
    boolean contains(float px, float py);
}
