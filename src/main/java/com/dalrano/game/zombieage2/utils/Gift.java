/*
 * Holds a gift decoded from a JSON object. parse reads its status, type and value as strings, and
 * parseFields turns them into ints; the getters return zero until parseFields has run. A status of
 * 1 marks failure and forces getValue to 0.
 */
package com.dalrano.game.zombieage2.utils;

import com.dalrano.game.framework.util.DebugLog;

import org.json.JSONObject;

public class Gift
{
	private String rawStatus;
	private String rawType;
	private String rawValue;
	private int status; // 1:failed
	private int type;
	private int value;
	
	private Gift(String status, String type, String value)
	{
		rawStatus = status;
		rawType = type;
		rawValue = value;
	}

	public int getStatus()
	{
		return status;
	}

	public int getType()
	{
		return type;
	}

	public int getValue()
	{
		return status == 1 ? 0 : value;
	}
	
	public Gift parseFields()
	{
		try
		{
			// If any field fails to parse, for example a value of "abc", all three fields are set
			// at once to status 1, type 1 and value 0.
			status = Integer.parseInt(rawStatus);
			type = Integer.parseInt(rawType);
			value = Integer.parseInt(rawValue);
		}
		catch (Exception e)
		{
			status = 1;
			type = 1;
			value = 0;
		}
		
		return this;
	}
	
	/**
	 * Returns null if the text isn't valid JSON or lacks any of the three keys.
	 */
	public static Gift parse(String jsonContent)
	{
		Gift result = null;
		try
		{
			JSONObject jsonObj = new JSONObject(jsonContent);
			String aStatus = jsonObj.getString("status");
			String aType = jsonObj.getString("type");
			String aValue = jsonObj.getString("value");
			
			result = new Gift(aStatus, aType, aValue);
			DebugLog.error("Gift::parse() parse Successed");
		}
		catch (Exception e)
		{
			DebugLog.error("Gift::parse() has error when parse Gift");
			e.printStackTrace();
		}
		return result;
	}
}
