package com.dalrano.game.framework.util;

/**
 * Provides utility methods for converting to and from hex
 *
 */
public class HexUtils {

	/**
	 * Converts the incoming integer to a hex value String
	 * 
	 * @param value int
	 * @return hex value String
	 */
	public static String toHex(int value) {
		// Lowercase with no prefix; negative values give two's complement, so -1 gives "ffffffff".
		return Integer.toHexString(value);
	}
	
	/**
	 * Converts the incoming String hex value to an integer
	 * 
	 * @param hexValue (String)
	 * @return integer value
	 */
	public static int fromHex(String hexValue) {
		// "ffffffff" exceeds int range and throws NumberFormatException, so negative values do not
		// round-trip through toHex.
		return Integer.parseInt(hexValue, 16);
	}
	
}
