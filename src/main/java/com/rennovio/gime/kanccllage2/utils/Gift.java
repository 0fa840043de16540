/*
 * Holds a gift's status, type and value read from JSON. parse() keeps the three fields as strings
 * and returns null if the JSON or any field is missing. parseValues() must run next to convert
 * them, or else the getters return 0.
 */
package com.rennovio.gime.kanccllage2.utils;

import org.json.JSONObject;

import com.renrira.game.fw.support.Logger;

public class Gift {

	private String rawStatus;

	private String rawType;

	private String rawValue;

	private int status;

	private int type;

	private int value;

	private Gift(String status, String type, String value) {
		this.rawStatus = status;
		this.rawType = type;
		this.rawValue = value;
	}

	public int getStatus() {
		return status;
	}

	public int getType() {
		return type;
	}

	public int getValue() {
		// A status of 1, which parseValues also sets on bad input, forces the value to 0.
		if (status == 1)
			return 0;
		else
			return value;
	}

	public Gift parseValues() {
		try {
			this.status = Integer.parseInt(rawStatus);
			this.type = Integer.parseInt(rawType);
			this.value = Integer.parseInt(rawValue);
		} catch (Exception e) {
			// Any non-numeric field sets all three: a value of abc gives status 1, type 1 and
			// value 0.
			status = 1;
			type = 1;
			value = 0;
		}
		return this;
	}

	public static Gift parse(String jsonStr) {
		Gift gift = null;
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			String rawStatus = jsonObj.getString("status");
			String rawType = jsonObj.getString("type");
			String rawValue = jsonObj.getString("value");

			gift = new Gift(rawStatus, rawType, rawValue);

			Logger.error("Gift::parse() parse Successed");
		} catch (Exception e) {
			Logger.error("Gift::parse() has error when parse Gift");
			e.printStackTrace();
		}
		return gift;
	}
}
