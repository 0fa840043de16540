/*
 * Sets AndEngine Text content without exceeding the character capacity it was built with, cutting
 * longer strings at that length. Formatting uses Locale.US, so decimals keep a dot whatever the
 * device locale is.
 */
package com.dalrano.game.framework.util;

import java.util.Locale;

import org.andengine.entity.text.Text;

public class TextHelper 
{
	public static void setTextTruncated(Text text, String value)
	{
		int max = text.getCharactersMaximum(); 
		if (value.length() > max)
			text.setText(value.substring(0, max));
		else
			text.setText(value);
	}
	
	public static void setFormattedText(Text text, String format, Object... args)
	{
		setTextTruncated(text, format(format, args));
	}
	
	public static String format(String format, Object... args)
	{
		return String.format(Locale.US, format, args);
	}
}
