/*
 * Parses a sprite sheet description from JSON: its name, frame rate, pixel size, base width,
 * bitmap names and animations, in that order. The second constructor builds every animation with
 * half the sheet height as the y shift. For example, height 200 moves each part's y up by 100.
 */
package com.dalrano.game.fw.sprite;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpriteSheet
{
	public String name;
	public float fps;
	public int width;
	public int height;
	public float baseWidth;
	public String[] bitmaps;
	public Animation[] animations;
	
	/**
	 * A missing key or bad type is caught and printed. Fields parsed before the failure keep their
	 * values, and the rest stay at their defaults, such as null arrays.
	 */
	public SpriteSheet(JSONObject object)
	{
		try
		{
			name = object.getString("name");
			fps = (float) object.getDouble("fps");
			width = object.getInt("width");
			height = object.getInt("height");
			baseWidth = (float) object.getDouble("baseWidth");
			
			JSONArray jb = object.getJSONArray("bitmap");
			bitmaps = new String[jb.length()];
			for (int i=0; i<bitmaps.length; i++)
			{
				bitmaps[i] = jb.getString(i);
			}
			
			JSONArray ja = object.getJSONArray("animations");
			animations = new Animation[ja.length()];
			for (int i=0; i<animations.length; i++)
			{
				animations[i] = new Animation(ja.getJSONObject(i));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public SpriteSheet(JSONObject object, boolean isCenter)
	{
		try
		{
			name = object.getString("name");
			fps = (float) object.getDouble("fps");
			width = object.getInt("width");
			height = object.getInt("height");
			baseWidth = (float) object.getDouble("baseWidth");
			
			JSONArray jb = object.getJSONArray("bitmap");
			bitmaps = new String[jb.length()];
			for (int i=0; i<bitmaps.length; i++)
			{
				bitmaps[i] = jb.getString(i);
			}
			
			JSONArray ja = object.getJSONArray("animations");
			animations = new Animation[ja.length()];
			for (int i=0; i<animations.length; i++)
			{
				animations[i] = new Animation(ja.getJSONObject(i), height*0.5f);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
