/*
 * Base for timers whose subclasses supply the total and start values; elapsed is set from outside
 * and counts as finished once it reaches the total.
 */
package com.dalrano.game.zombieage2.data;

public abstract class Timer {
    protected boolean countDown;
    protected int elapsed;

    public Timer(boolean isCountDown) {
        countDown = isCountDown;
    }

    public int getElapsed() {
        return elapsed;
    }

    public void setElapsed(int value) {
        elapsed = value;
    }

    /**
     * Reaching the total exactly already counts as finished.
     */
    public boolean isFinished() {
        if (elapsed >= getTotal()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isCountDown() {
        return countDown;
    }

    public abstract int getTotal();

    public abstract int getStart();

    /**
     * Reports total minus elapsed in either direction; this goes negative once elapsed passes the
     * total.
     */
    public int getRemaining() {
        return getTotal() - elapsed;
    }
}
