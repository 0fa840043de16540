/*
 * Asks a server, on an AsyncTask background thread, whether in-house ads apply. It reads the URL
 * from GameConfig, joins the response lines and parses them as a boolean. The answer goes to the
 * callback from onPostExecute on the UI thread, and any exception results in false.
 */
package com.dalrano.game.zombieage2.utils;

import android.os.AsyncTask;

import com.dalrano.game.config.GameConfig;
import com.dalrano.game.framework.util.DebugLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.andengine.util.call.Callback;

/**
 * a class to check in the server whether an in-house ads should
 * be shown or not.
 */
public class InHouseAdsCheckTask extends AsyncTask
{
	private boolean inHouse;
	private Callback<Boolean> callback;
	
	@Override
	protected Object doInBackground(Object... params)
	{
		return checkInHouse();
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		deliverResult((Boolean)result);
	}

	public InHouseAdsCheckTask(Callback<Boolean> callback)
	{
		this.callback = callback;
	}

	protected void deliverResult(Boolean result) 
	{
		if(callback != null)
		{
			// Sends the field, not the argument. The field keeps its default false when the
			// request failed before setting it.
			callback.onCallback(inHouse);
		}
	}
	
	protected Boolean checkInHouse(Integer... integers)
	{
		BufferedReader reader = null;
        try
        {
        	URL url = new URL(GameConfig.inHouseAdsApiUrl);
            URLConnection connection = url.openConnection();
            
            // Set connection parameters.
            connection.setConnectTimeout(5000);
            // Connect and read each time out separately after five seconds.
            connection.setReadTimeout(5000);
            connection.setDoOutput(true);
            
            reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder builder = new StringBuilder();
            String line;
            while((line = reader.readLine()) != null)
        		builder.append(line + "\n");
            // Trimming drops the appended trailing newline and any whitespace before parsing.
            String result = builder.toString().trim();
            // True only for the text "true" in any letter case. An empty or other body gives
            // false.
            inHouse = Boolean.parseBoolean(result);
            DebugLog.error("CheckForInHouseAdsTask::doInBackground() mInHouse = ", inHouse);
            
            return inHouse;
        }
        catch (Exception e)
        {
            if(GameConfig.debugMode)
            {
            	DebugLog.error("CheckForInHouseAdsTask::doInBackground() 1 ", e.getMessage());
            	e.printStackTrace();
            }
        }
        finally
        {
            try
            {
                // If the failure came before the reader was made, this call throws, and the inner
                // catch absorbs it.
                reader.close();
            }
            catch (Exception e)
            {
            	if(GameConfig.debugMode)
            	{
                	DebugLog.error("CheckForInHouseAdsTask::doInBackground() 2 ", e.getMessage());
                	e.printStackTrace();
            	}
            }
        }
        
		// Reached only after an exception.
		return false;
	}

}
