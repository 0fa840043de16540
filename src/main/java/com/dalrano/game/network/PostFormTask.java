/*
 * Encodes the stored name-value pairs as a URL-encoded form body and posts it to the first URL
 * parameter on AsyncTask's background thread. The body text, or null on any IO or protocol
 * failure, is then passed to the callback from onPostExecute, which AsyncTask runs on the UI
 * thread.
 */
package com.dalrano.game.network;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class PostFormTask extends AsyncTask<String, Void, String>
{

	private final List<NameValuePair>				formData;
	private FormPoster.ResponseCallback	callback;

	PostFormTask(FormPoster.ResponseCallback _callback, List<NameValuePair> _formData)
	{
		super();
		formData = _formData;
		callback = _callback;
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#doInBackground(Params[])
	 */
	@Override
	protected String doInBackground(String... params)
	{
		// Runs on the worker thread, so the blocking HTTP call stays off the UI thread.
		return postForm(params);
	}

	/* (non-Javadoc)
	 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(String result)
	{
		deliverResult(result);
	}

	protected String postForm(String... params)
	{
		// Only the first URL is used and any others are ignored; calling execute with no URL
		// throws here.
		String url = params[0];
		// Stays null when encoding, sending or reading throws, and the callback then receives that
		// null.
		String resultString = null;
		HttpClient httpClient = new DefaultHttpClient();
		HttpPost postMethod = new HttpPost(url);
		try
		{
			UrlEncodedFormEntity uefe = new UrlEncodedFormEntity(formData);
			postMethod.setEntity(uefe);

			HttpResponse response = httpClient.execute(postMethod);
			resultString = EntityUtils.toString(response.getEntity());

		} catch (ClientProtocolException e)
		{
		} catch (IOException e)
		{
		}
		return resultString;
	}

	protected void deliverResult(String result)
	{
		// The callback is invoked without a null check, so a null callback fails here on the UI
		// thread.
		super.onPostExecute(result);
		callback.onResponse(result);
	}
}
