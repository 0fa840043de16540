/*
 * Counts down an hours, minutes and seconds value driven by frame deltas, reporting each whole
 * second that passes so the caller can redraw the format output.
 */
package com.dalrano.game.zombieage2.utils;

import java.util.Locale;

public class CountdownTimer {
	private static final byte UNIT = 1;
	private int seconds;
	private int minutes;
	private int hours;
	private float fraction;

	/**
	 * Hours are not wrapped at 24 and any sub-second remainder is dropped; 3,723,500 ms gives 1 h
	 * 2 m 3 s.
	 */
	public void setFromMillis(long millis) {
		this.hours = ((int) (millis / 1000L / 3600L));
		this.minutes = ((int) (millis / 1000L / 60L % 60L));
		this.seconds = ((int) (millis / 1000L % 60L));
		this.fraction = 0.0F;
	}

	public int getSeconds() {
		return this.seconds;
	}

	public int getMinutes() {
		return this.minutes;
	}

	public int getHours() {
		return this.hours;
	}

	public boolean hasTimeLeft() {
		return this.hours + this.minutes + this.seconds > 0;
	}

	public String format() {
		int h = getHours();
		int m = getMinutes();
		int s = getSeconds();
		// %2d pads each number to two characters with a space, so 1 h 5 m prints as " 1h  5m".
		if (h > 0)
			return String.format(Locale.US, "%2dh %2dm", new Object[] {
					Integer.valueOf(h), Integer.valueOf(m) });
		if (m > 0) {
			return String.format(Locale.US, "%2dm %2ds", new Object[] {
					Integer.valueOf(m), Integer.valueOf(s) });
		}
		return String.format(Locale.US, "%2ds", new Object[] { Integer.valueOf(s) });
	}

	/**
	 * delta is in seconds; at most one second is removed per call even when delta is larger, and
	 * the leftover carries over in fraction.
	 */
	public boolean tick(float delta) {
		boolean secondUpdate = false;
		if (hasTimeLeft()) {
			this.fraction += delta;
			if (this.fraction >= 1.0F) {
				this.fraction -= 1.0F;
				this.seconds -= 1;

				// Borrow when seconds underflow: 0h 1m 0s becomes 0h 0m 59s, and 1h 0m 0s becomes
				// 0h 59m 59s.
				if (this.seconds < 0) {
					if (this.hours + this.minutes > 0) {
						if (this.minutes > 0) {
							this.minutes -= 1;
							this.seconds = 59;
							if (this.minutes < 0) {
								if (this.hours > 0) {
									this.minutes = 59;
								} else {
									this.minutes = 0;
									this.hours = 0;
								}
							}
						} else {
							this.hours -= 1;
							this.minutes = 59;
							this.seconds = 59;
						}

					} else {
						this.seconds = 0;
					}
					if (this.hours < 0) {
						this.hours = 0;
					}
				}
				secondUpdate = true;
			}
		}
		return secondUpdate;
	}
}
