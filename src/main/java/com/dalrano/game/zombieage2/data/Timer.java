package com.dalrano.game.zombieage2.data;

/**
 * Elapsed time is compared against getTotal(); a timer counts as finished once elapsed reaches the
 * total, whichever direction it counts.
 */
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
     * A count-down timer reports total minus elapsed; this goes negative once elapsed passes the
     * total, and a count-up timer always reports the full total.
     */
    public int getRemaining() {
        if (countDown) {
            return getTotal() - elapsed;
        } else {
            return getTotal();
        }
    }
}
