/*
 * Time helpers: fetch a timestamp from a server over HTTP, read the current UTC wall-clock time as
 * a local timestamp, and format integers with thousands separators. fetchServerTime and getUtcTime
 * return 0 on failure instead of throwing.
 */
package com.rennovio.gime.kanccllage2.utils;

import com.renrira.game.config.GameConfig;
import com.renrira.game.fw.support.DebugLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils
{
	protected static long fetchServerTime()
	{
		BufferedReader reader = null;
		try
		{
			URL oracle = new URL("http://game-server.example/api/killallage/time.php");
			URLConnection yc = oracle.openConnection();
			// Waits up to 4 seconds to connect and 1 second per read; a timeout lands in the catch
			// and yields 0.
			yc.setConnectTimeout(4000);
			yc.setReadTimeout(1000);
			yc.setDoOutput(true);
			reader = new BufferedReader(new InputStreamReader(yc.getInputStream()));
			StringBuilder builder = new StringBuilder();
			String inputLine;
			while ((inputLine = reader.readLine()) != null)
				builder.append(inputLine + "\n");
			DebugLog.error("TimeUtils::getCurrenTimeFromServer() 0 " + builder.toString());
			// Expects month/day/year with 24-hour time. No time zone is set, so the text is read
			// in the device's default zone.
			Date date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US)
			.parse(builder.toString());
			return date.getTime();
		}
		catch (Exception e)
		{
			// Errors are logged only in developer mode; the method then falls through to return 0.
			if (GameConfig.developerMode)
			{
				DebugLog.error("TimeUtils::getCurrenTimeFromServer() 1 ", e.getMessage());
				e.printStackTrace();
			}
		}
		finally
		{
			// The reader is closed whether or not parsing succeeded; a failed close is only
			// logged.
			if (reader != null)
			{
				try
				{
					reader.close();
				}
				catch (Exception ex)
				{
					if (GameConfig.developerMode)
					{
						DebugLog.error("TimeUtils::getCurrenTimeFromServer() 2 ", ex.getMessage());
						ex.printStackTrace();
					}
				}
			}
		}
		return 0;
	}

	public static long getUtcTime()
	{
		final String dateFormat = "MM/dd/yyyy HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
		SimpleDateFormat dateFormatLocal = new SimpleDateFormat(dateFormat, Locale.US);
		long time = 0;
		try
		{
			// Formats now in UTC, then parses that text as local time. At 14:00 in a UTC+2 zone
			// the text reads 12:00, so the result is two hours before the real instant.
			// Milliseconds are dropped.
			time = dateFormatLocal.parse(sdf.format(new Date())).getTime();
		}
		catch (Exception e)
		{
		}
		return time;
	}

	/** Formats the number with commas, eg 25,451 */
	public static String formatWithCommas(final int amount)
	{
		// Only values above 1000 get separators, so 1000 itself and negative numbers print
		// plainly. Example 25451: digits appended in reverse give "15452", a comma after every
		// third digit except the last gives "154,52", and reversing yields "25,451".
		if (amount > 1000)
		{
			if (sharedBuilder == null)
			{
				sharedBuilder = new StringBuilder();
			}
			sharedBuilder.setLength(0);
			final char[] timebuffer = String.valueOf(amount).toCharArray();
			int count = 1;
			for (int i = timebuffer.length - 1; i >= 0; --i)
			{
				sharedBuilder.append(timebuffer[i]);
				if (count % 3 == 0 && i > 0)
				{
					sharedBuilder.append(",");
				}
				++count;
			}
			return sharedBuilder.reverse().toString();
		}
		return String.valueOf(amount);
	}

	/**
	 * Created on first use and reused by every call, with its length reset each time.
	 */
	private static StringBuilder sharedBuilder;
}
