/*
 * Time helpers: a blocking fetch of server time parsed from a date string, a UTC clock reading
 * shifted by the local offset, and thousands grouping for display numbers.
 */
package com.dalrano.game.zombieage2.utils;

import com.dalrano.game.config.GameConfig;
import com.dalrano.game.framework.util.DebugLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
	private static StringBuilder sharedBuilder;

	/**
	 * Blocks the calling thread for the request, up to 4 s to connect and 1 s per read; any
	 * failure, including an unparsable date, returns 0.
	 */
	protected static long getServerTime() {
		URLConnection connection = null;
		BufferedReader reader = null;
		try {
			URL url = new URL(GameConfig.serverTimeApiUrl);
			connection = url.openConnection();
			connection.setConnectTimeout(4000);
			connection.setReadTimeout(1000);
			connection.setDoOutput(true);
			reader = new BufferedReader(new InputStreamReader(
					connection.getInputStream()));
			StringBuilder buffer = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				line = new StringBuilder().append(line).append("\n").toString();
				buffer.append(line);
			}
			DebugLog.error(
					"TimeUtils::getCurrenTimeFromServer() 0 "
							+ buffer.toString(), new Object[0]);
			DateFormat format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",
					Locale.US);
			// The whole body is parsed as MM/dd/yyyy HH:mm:ss in the device's default time zone;
			// text after the date, such as the appended newline, is ignored by parse.
			long time = format.parse(buffer.toString()).getTime();
			return time;
		} catch (Exception e) {
			if (GameConfig.debugMode) {
				DebugLog.error("TimeUtils::getCurrenTimeFromServer() 1 ",
						new Object[] { e.getMessage() });
				e.printStackTrace();
			}
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception ee) {
					if (GameConfig.debugMode) {
						DebugLog.error(
								"TimeUtils::getCurrenTimeFromServer() 2 ",
								new Object[] { ee.getMessage() });
						ee.printStackTrace();
					}
				}
			}
		}
		return 0L;
	}

	// Formats the current time in UTC and reads it back as local time.
	public static long getUtcClockMillis() {
		DateFormat gmtFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss",
				Locale.US);
		gmtFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

		SimpleDateFormat isoFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
		long time = 0L;
		try {
			// In UTC+2 the result is the true epoch time minus two hours; milliseconds are lost in
			// the round trip, and 0 comes back if parsing fails.
			time = isoFormat.parse(gmtFormat.format(new Date())).getTime();
		} catch (Exception e) {
		}
		return time;
	}

	/**
	 * Only values above 1000 get separators, so 1000 itself prints as "1000"; the shared builder
	 * is cleared on each call before reuse.
	 */
	public static String formatWithCommas(int number) {
		if (number > 1000) {
			if (sharedBuilder == null) {
				sharedBuilder = new StringBuilder();
			}

			sharedBuilder.setLength(0);

			char[] digits = String.valueOf(number).toCharArray();
			int count = 1;
			// Digits are appended from the right with a comma after every third when more remain,
			// then reversed: 1234567 builds "765,432,1" and returns "1,234,567".
			for (int i = digits.length - 1; i >= 0; i--) {
				sharedBuilder.append(digits[i]);
				if ((count % 3 == 0) && (i > 0)) {
					sharedBuilder.append(",");
				}
				count++;
			}
			return sharedBuilder.reverse().toString();
		}
		return String.valueOf(number);
	}
}
