/*
 * Starts an asynchronous form POST to a URL and hands the response body to the callback when it
 * finishes, or null if the request failed.
 */
package com.dalrano.game.network;

import java.util.List;

import org.apache.http.NameValuePair;

public class FormPoster
{
	public static void post(String url, List<NameValuePair> formData, ResponseCallback callback)
	{
		new PostFormTask(callback, formData).execute(url);
	}
	
	public static interface ResponseCallback
	{
		public void onResponse(String response);
	}
}
