// Stand-in for AndEngine (org.andengine): Base64, handing on to android.util.Base64.
package org.andengine.util.base64;

public class Base64 {
	public static final int DEFAULT = 0;
	public static final int NO_PADDING = 1;
	public static final int NO_WRAP = 2;
	public static final int CRLF = 4;
	public static final int URL_SAFE = 8;

	public static byte[] decode(final byte[] pInput, final int pFlags) { return android.util.Base64.decode(pInput, pFlags); }
	public static byte[] decode(final String pInput, final int pFlags) { return android.util.Base64.decode(pInput, pFlags); }
	public static String encodeToString(final byte[] pInput, final int pFlags) { return android.util.Base64.encodeToString(pInput, pFlags); }
}
