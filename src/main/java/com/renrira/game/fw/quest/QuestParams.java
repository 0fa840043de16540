package com.renrira.game.fw.quest;

public class QuestParams {

	private static final String	SEPARATOR	= ",";

	private Object[]			values;
	private int					cursor;

	private StringBuilder		builder;
	private String				separator;

	public void setValues(Object... values) {
		this.values = values;
		this.cursor = 0;
	}

	public void parse(String s) {
		split(s, SEPARATOR);
	}

	/**
	 * Splits the string and prepares for reading
	 */
	private void split(String s, String sep) {
		cursor = 0;
		// Splits on a regex; the negative limit keeps trailing empty strings, so an empty field
		// at the end is still read back.
		values = s.split(sep, -1);
	}

	/**
	 * Reads an integer from the buffer
	 */
	public int readInt() {
		// Each read consumes one field in order, so reads must match write order exactly; reading
		// past the end throws.
		int ret = Integer.parseInt(String.valueOf(values[cursor]));
		cursor++;
		return ret;
	}

	public float readFloat() {
		float ret = Float.parseFloat(String.valueOf(values[cursor]));
		cursor++;
		return ret;
	}

	public boolean readBoolean() {
		// Any text but "true", ignoring case, reads as false.
		boolean ret = Boolean.parseBoolean(String.valueOf(values[cursor]));
		cursor++;
		return ret;
	}

	public String readString() {
		String ret = String.valueOf(values[cursor]);
		cursor++;
		return ret;
	}

	public void beginWrite() {
		setSeparator(SEPARATOR);
	}

	private void setSeparator(String s) {
		if (builder == null) {
			builder = new StringBuilder();
		} else {
			// Reuses the pooled builder so the text from an earlier use is cleared.
			builder.setLength(0);
		}
		this.separator = s;
	}

	public void write(Object o) {
		// write needs beginWrite first, or builder is null.
		builder.append(o);
		builder.append(separator);
	}

	public String finish() {
		// Clear the end separator
		builder.deleteCharAt(builder.length() - 1);

		// Return the string
		return builder.toString();
	}

}
