/*
 * Checks a gift code against a server in the background. check accepts only seven-character codes,
 * stores the request values on a new task and executes it; doInBackground then posts them as a
 * form and parses the decrypted reply into a Gift. The result and both callbacks live in static
 * fields, so every task shares them, and the latest parsed Gift stays readable through
 * getLastGift.
 */
package com.dalrano.game.zombieage2.utils;

import android.os.AsyncTask;

import com.dalrano.game.config.GameConfig;
import com.dalrano.game.framework.util.DebugLog;
import com.dalrano.game.framework.util.PasswordCipher;

import java.util.ArrayList;
import java.util.List;

import org.andengine.util.call.Callback;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class GiftCodeCheckerTask extends AsyncTask<Void, Void, Void> {
	public static final int RESULT_CODE_NONE = 0;
	public static final int RESULT_CODE_OK = 1;

	public static final int STATE_IDLE = 0;
	public static final int STATE_ACTIVE = 1;

	private static BasicResponseHandler responseHandler = new BasicResponseHandler();

	// Callbacks and last result
	private static Callback<Gift> giftCallback;
	/**
	 * Static, and replaced by each constructor call, so a task still running reports to whichever
	 * callbacks were registered last.
	 */
	private static Callback<Void> errorCallback;
	/**
	 * Set to null when a request starts and on any failure, so it holds a Gift only after the most
	 * recent request parsed one.
	 */
	private static Gift lastGift;

	// Request parameters
	private String code;
	private String userId;
	private String gameId;

	// ===========================================
	// Construction and accessors
	// ===========================================

	public GiftCodeCheckerTask(Callback<Gift> giftCallback, Callback<Void> errorCallback) {
		GiftCodeCheckerTask.giftCallback = giftCallback;
		GiftCodeCheckerTask.errorCallback = errorCallback;
	}

	private GiftCodeCheckerTask setParams(String code, String userId, String gameId) {
		this.code = code;
		this.userId = userId;
		this.gameId = gameId;
		return this;
	}

	public static Gift getLastGift() {
		return lastGift;
	}

	// ===========================================
	// AsyncTask Methods
	// ===========================================

	@Override
	protected Void doInBackground(Void... params) {
		return runCheck(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onResult(result);
	}

	@Override
	protected void onProgressUpdate(Void... values) {
		onProgress(values);
	}

	// ===========================================
	// Protected Methods
	// ===========================================

	protected Void runCheck(Void... params) {
		// Always returns null; both callbacks are invoked inside postData3 on the background
		// thread, not from onPostExecute.
		postData3();
		return null;
	}

	/**
	 * Empty hooks that subclasses can override; nothing in this class relies on them.
	 */
	protected void onResult(Void result) {

	}

	protected void onProgress(Void... values) {

	}

	// ===========================================
	// Private Methods
	// ===========================================

	private void postData3() {
		BasicHttpParams params = new BasicHttpParams();
		// Both the connection and the socket read time out after 2000 ms, and a timeout ends in
		// the catch block like any other error.
		HttpConnectionParams.setConnectionTimeout(params, 2000);
		HttpConnectionParams.setSoTimeout(params, 2000);

		HttpClient client = new DefaultHttpClient(params);
		HttpPost post = new HttpPost(GameConfig.giftCodeApiUrl);
		try {
			lastGift = null;

			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			pairs.add(new BasicNameValuePair("code", code));
			pairs.add(new BasicNameValuePair("userid", userId));
			pairs.add(new BasicNameValuePair("gameid", gameId));
			pairs.add(new BasicNameValuePair("encrypt", "1"));
			post.setEntity(new UrlEncodedFormEntity(pairs));

			// BasicResponseHandler returns the body as a string and throws for status codes of 300
			// and above, which also routes to errorCallback. The body is decrypted with
			// PasswordCipher.decryptAes before Gift.parse.
			String response = client.execute(post, responseHandler);
			response = PasswordCipher.decryptAes(response);

			lastGift = Gift.parse(response);
			// If parsing yields null, neither callback runs.
			if (lastGift != null) {
				if (giftCallback != null) {
					giftCallback.onCallback(lastGift.parseFields());
				}
			}
		} catch (Exception ex) {
			lastGift = null;
			if (errorCallback != null) {
				errorCallback.onCallback(null);
			}
			if (GameConfig.debugMode) {
				DebugLog.error("GiftCodeCheckerTask::postData()", ex.getMessage());
				ex.printStackTrace();
			}
		}
	}

	// ===========================================
	// Static Methods
	// ===========================================

	public static void check(String code, String userId, String gameId, Callback<Gift> giftCallback, Callback<Void> errorCallback) {
		// Codes of any other length are dropped without starting a task or calling either
		// callback.
		if (code.length() == 7) {
			new GiftCodeCheckerTask(giftCallback, errorCallback).setParams(code, userId, gameId).execute();
		}
	}
}
