/*
 * Builds a single log line from any number of arguments and writes it to the Android log at the
 * chosen level, tagged with the game's name. Nothing is logged unless the config's debug flag is
 * set. In that case the arguments are never joined, so a disabled call costs only the flag check.
 */
package com.dalrano.game.framework.util;

import android.util.Log;

import com.dalrano.game.config.GameConfig;

public class DebugLog 
{
	
	public static void info(Object...messages)
	{
		if (GameConfig.debugMode)
			Log.i(GameConfig.gameName, joinArgs(messages));
	}
	
	public static void warn(Object...messages)
	{
		if (GameConfig.debugMode)
			Log.w(GameConfig.gameName, joinArgs(messages));
	}
	
	public static void error(Object...messages)
	{
		if (GameConfig.debugMode)
			Log.e(GameConfig.gameName, joinArgs(messages));
	}
	
	public static void debug(Object...messages)
	{
		if (GameConfig.debugMode)
			Log.d(GameConfig.gameName, joinArgs(messages));
	}
	
	public static void verbose(Object...messages)
	{
		if (GameConfig.debugMode)
			Log.v(GameConfig.gameName, joinArgs(messages));
	}
	
	private static String joinArgs(Object...args)
    {
        final StringBuilder sb = new StringBuilder();

        for(int i = 0; i < args.length; i++)
        {
            sb.append(args[i]);
            // Three spaces follow every argument, including the last one, so ("a", 5) becomes "a
            // 5   ". A null argument appends the text "null".
            sb.append("   ");
        }
        return sb.toString();
    }
	
}
