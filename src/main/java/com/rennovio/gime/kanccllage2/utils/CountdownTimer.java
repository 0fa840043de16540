/*
 * Counts down a duration held as separate hours, minutes and seconds, advanced by tick with
 * fractional steps that build up to whole units. setDuration must be called first. Each tick then
 * removes at most one second, borrowing from minutes and hours, and formatRemaining renders what
 * is left.
 */
package com.rennovio.gime.kanccllage2.utils;

import java.util.Locale;

public class CountdownTimer {
    private static final byte UNIT = 1;
    private int seconds;
    private int minutes;
    private int hours;
    private float fraction;

    public void setDuration(long milliseconds) {
        // Example: 3725000 ms is 3725 s, which gives 1 hour, 2 minutes and 5 seconds. Hours are
        // not capped, so a duration over a day stays in hours.
        hours = (int) (milliseconds / 1000L / 3600L);
        minutes = (int) ((milliseconds / 1000L / 60L) % 60L);
        seconds = (int) ((milliseconds / 1000L) % 60L);
        // Resetting the fraction keeps steps left from a previous duration out of the new count.
        fraction = 0.0F;
    }

    public int getSeconds() {
        return seconds;
    }

    public int getMinutes() {
        return minutes;
    }

    public int getHours() {
        return hours;
    }

    /**
     * True while any field is positive; once all reach zero, tick stops accumulating and returns
     * false.
     */
    public boolean hasTimeLeft() {
        return seconds + minutes + hours > 0;
    }

    public String formatRemaining() {
        final int hours   = getHours();
        final int minutes = getMinutes();
        final int seconds = getSeconds();
        if (hours > 0) {
            // %2d pads to two characters with a space, so 1 hour 2 minutes prints as " 1h  2m";
            // seconds are dropped whenever hours are shown.
            return String.format(Locale.US, "%2dh %2dm", hours, minutes);
        } else if (minutes > 0) {
            return String.format(Locale.US, "%2dm %2ds", minutes, seconds);
        } else {
            return String.format(Locale.US, "%2ds", seconds);
        }
    }

    public boolean tick(float steps) {
        if (hasTimeLeft()) {
            // Steps carry over. With steps of 0.4, the first two calls return false, and the third
            // reaches 1.2, consumes one second and keeps 0.2. A step of 2.5 still removes only one
            // second and keeps 1.5 for the next call.
            fraction += steps;
            if (fraction >= UNIT) {
                fraction -= UNIT;
            } else {
                return false;
            }
            seconds -= 1;
            if (seconds < 0) { //set the seconds after previous has rolled over
                // Borrowing: with minutes left, one minute is taken and seconds become 59; with 0
                // minutes, one hour is taken and the timer resets to 59:59.
                if (hours + minutes > 0) {
                    if (minutes > 0) {
                        minutes -= 1;
                        seconds = 59;
                        if (minutes < 0) {
                            if (hours > 0) {
                                minutes = 59;
                            } else {
                                minutes = 0;
                                hours = 0;
                            }
                        }
                    } else {
                        hours -= 1;
                        minutes = 59;
                        seconds = 59;
                    }
                } else {
                    seconds = 0;
                }
                if (hours < 0) {
                    hours = 0;
                }
            }
            return true;
        }
        return false;
    }
}
