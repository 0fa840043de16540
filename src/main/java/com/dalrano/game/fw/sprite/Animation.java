/*
 * Parses one named animation from JSON into a grid of FrameData, indexed first by frame and then
 * by part within that frame. Each part is a JSON array whose first element is the part id and
 * whose later elements are optional, read in the fixed order x, y, rotation, scaleX, scaleY,
 * alpha. Any missing element keeps a neutral default. The height constructor shifts every y by a
 * given amount, and dump logs the grid row by row.
 */
package com.dalrano.game.fw.sprite;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class Animation
{
	public String name;
	public FrameData[][] frames;
	
	/**
	 * A missing key or a wrongly typed element is caught here. The stack trace is printed, and the
	 * fields keep whatever had been filled before the failure.
	 */
	public Animation(JSONObject object)
	{
		try
		{
			name = object.getString("name");
			JSONArray array = object.getJSONArray("frames");
			frames = new FrameData[array.length()][];
			for (int i=0; i<frames.length; i++)
			{
				JSONArray fa = array.getJSONArray(i);
				frames[i] = new FrameData[fa.length()];
				for (int j=0; j<fa.length(); j++)
				{
					FrameData d = null;
					int size = 0;
					int partId = 0;
					float x = 0;
					float y = 0;
					float scaleX = 1;
					float scaleY = 1;
					float rotation = 0;
					float alpha = 1;
					
					JSONArray data = fa.getJSONArray(j);
					// size counts the optional values after the id. For example, [3, 10.5, -2]
					// gives size 2: x 10.5, y -2, rotation 0, both scales 1, alpha 1.
					size = data.length()-1;
					partId = data.getInt(0);
					if (1<=size)
					{
						x = (float) data.getDouble(1);
					}
					if (2<=size)
					{
						y = (float) data.getDouble(2);
					}
					if (3<=size)
					{
						rotation = (float) data.getDouble(3);
					}
					if (4<=size)
					{
						scaleX = (float) data.getDouble(4);
					}
					if (5<=size)
					{
						scaleY = (float) data.getDouble(5);
					}
					if (6<=size)
					{
						alpha = (float) data.getDouble(6);
					}
					
					d = new FrameData(partId, x, y, rotation, scaleX, scaleY, alpha);
					frames[i][j] = d;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public Animation(JSONObject object, float height)
	{
		try
		{
			name = object.getString("name");
			JSONArray array = object.getJSONArray("frames");
			frames = new FrameData[array.length()][];
			for (int i=0; i<frames.length; i++)
			{
				JSONArray fa = array.getJSONArray(i);
				frames[i] = new FrameData[fa.length()];
				for (int j=0; j<fa.length(); j++)
				{
					FrameData d = null;
					int size = 0;
					int partId = 0;
					float x = 0;
					// y defaults to -height, so the shift also applies when the part gives no y.
					// With height 50, [3] yields y -50 and [3, 0, 20] yields y -30.
					float y = -height;
					float scaleX = 1;
					float scaleY = 1;
					float rotation = 0;
					float alpha = 1;
					
					JSONArray data = fa.getJSONArray(j);
					size = data.length()-1;
					partId = data.getInt(0);
					if (1<=size)
					{
						x = (float) data.getDouble(1);
					}
					if (2<=size)
					{
						y = (float) data.getDouble(2) - height;
					}
					if (3<=size)
					{
						rotation = (float) data.getDouble(3);
					}
					if (4<=size)
					{
						scaleX = (float) data.getDouble(4);
					}
					if (5<=size)
					{
						scaleY = (float) data.getDouble(5);
					}
					if (6<=size)
					{
						alpha = (float) data.getDouble(6);
					}
					
					d = new FrameData(partId, x, y, rotation, scaleX, scaleY, alpha);
					frames[i][j] = d;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the outer array is allocated here. Each frames[i] stays null until a caller fills it,
	 * and dump needs every row and entry set.
	 */
	public Animation(String name, int size)
	{
		super();
		this.name = name;
		frames = new FrameData[size][];
	}
	
	public void dump()
	{
		String TAG = "TestAnimation";
		Log.i(TAG,"Name = "+name+" - size = "+frames.length);
		for (int i=0; i<frames.length; i++)
		{
			Log.i(TAG,"Frame = "+i);
			for (int j=0; j<frames[i].length; j++)
			{
				Log.i(TAG,"Node = "+j+" - Detail = "+frames[i][j].partId+" - "+frames[i][j].x+" - "+frames[i][j].y+" - "+frames[i][j].rotation+" - "+frames[i][j].scaleX+" - "+frames[i][j].scaleY+" - "+frames[i][j].alpha+" - ");
			}
		}
		
	}
}
