package com.dalrano.game.fw.quest;

/**
 * Data object holding parsed string data of quest state in shared prefs.
 * 
 */
public class SaveData {

	private static final String SEPARATOR = ",";
	private Object[] values;
	private int cursor;
	private StringBuilder builder;
	private String separator;

	/**
	 * Sets the values directly and rewinds reading to the first one.
	 */
	public void setValues(Object... values) {
		this.values = values;
		this.cursor = 0;
	}

	public void parse(String data) {
		this.parseWith(data, SEPARATOR);
	}

	private void parseWith(String data, String separator) {
		cursor = 0;
		// This is a regex split on ","; the negative limit keeps trailing empty values, and a
		// string value containing a comma splits into extra values.
		values = data.split(separator, -1);
	}

	/**
	 * Reads the next value as an int.
	 */
	public int readInt() {
		// Reads advance the cursor, so calls must follow the order the values were written;
		// reading past the end throws ArrayIndexOutOfBoundsException.
		int to = Integer.parseInt(String.valueOf(values[cursor]));
		cursor++;
		return to;
	}

	/**
	 * Reads the next value as a float.
	 */
	public float readFloat() {
		float to = Float.parseFloat(String.valueOf(values[cursor]));
		cursor++;
		return to;
	}

	/**
	 * Reads the next value as a boolean.
	 */
	public boolean readBoolean() {
		// Any text other than "true" (ignoring case) reads as false, so malformed data gives false
		// rather than an error.
		boolean to = Boolean.parseBoolean(String.valueOf(values[cursor]));
		cursor++;
		return to;
	}

	/**
	 * Reads the next value as a string.
	 */
	public String readString() {
		String to = String.valueOf(values[cursor]);
		cursor++;
		return to;
	}

	/**
	 * Starts writing into a string buffer.
	 * NOTE: This will create the underlying builder if needed
	 */
	public void startWrite() {
		resetBuilder(SEPARATOR);
	}

	/**
	 * The builder is reused across pooled uses, so it is cleared rather than reallocated.
	 */
	private void resetBuilder(String separator) {
		if (this.builder == null) {
			this.builder = new StringBuilder();
		} else {
			this.builder.setLength(0);
		}
		this.separator = separator;
	}

	/**
	 * Writes the value to string builder. NOTE: Assumes startWrite() was
	 * called.
	 */
	public void write(Object value) {
		// Every value is followed by a separator; finish() drops the last one.
		builder.append(value);
		builder.append(separator);
	}

	/**
	 * Finishes the writing process and returns the string.
	 * 
	 */
	public String finish() {
		// This drops the trailing separator, so at least one write() must come first; with none,
		// length() - 1 is -1 and it throws.
		return builder.deleteCharAt(builder.length() - 1).toString();
	}
}
