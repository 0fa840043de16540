/*
 * Text entity that counts an integer up or down on screen over time. animateFromTo sets the range,
 * rate and start value. Each engine update then reaches onManagedUpdate, which advances the
 * elapsed time, recomputes the shown number and snaps to the target once the duration has passed.
 * stopAnimation freezes whatever number is showing.
 */
package com.rennovio.gime.kanccllage2.utils;

import org.andengine.entity.text.Text;
import org.andengine.entity.text.TextOptions;
import org.andengine.opengl.font.IFont;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedCounterText extends Text {
    /**
     * Change per second, computed as (to - from) / duration; for example, 0 to 100 over 2 seconds
     * gives 50.
     */
    private float step;
    private int fromValue;
    private int toValue;
    private float elapsed;
    private float duration;
    private boolean animating;

    public AnimatedCounterText(float x, float y, IFont font, CharSequence text, int maxLength, TextOptions textOptions, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, font, text, maxLength, textOptions, vertexBufferObjectManager);
    }

    public AnimatedCounterText(float x, float y, IFont font, CharSequence text, int maxLength, VertexBufferObjectManager vertexBufferObjectManager) {
        super(x, y, font, text, maxLength, vertexBufferObjectManager);
    }

    @Override
    protected void onManagedUpdate(float secondsElapsed) {
        super.onManagedUpdate(secondsElapsed);
        if (this.animating) {
            this.elapsed += secondsElapsed;
            // The linear value is truncated toward zero by the int cast; with the example above,
            // 0.5 seconds in shows 25.
            int value = (int) (((float) this.fromValue) + (this.elapsed * this.step));
            // The last frame may overshoot the range, so the exact target replaces the computed
            // value.
            if (this.elapsed >= this.duration) {
                this.animating = false;
                value = this.toValue;
            }
            setDisplayedValue(value);
        }
    }

    public void animateFromTo(float duration, int from, int to) {
        // Small targets always use a short fixed duration
        if (to < 10) {
            duration = 0.4f;
        }
        this.elapsed = 0.0f;
        this.duration = duration;
        this.fromValue = from;
        this.toValue = to;
        this.step = ((float) (this.toValue - this.fromValue)) / this.duration;
        setDisplayedValue(this.fromValue);
        this.animating = true;
    }

    public void stopAnimation() {
        this.animating = false;
    }

    private void setDisplayedValue(int value) {
        setText(String.valueOf(value));
    }
}
