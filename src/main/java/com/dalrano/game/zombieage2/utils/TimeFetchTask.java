/*
 * Fetches the server time off the UI thread and hands it to a callback when the task finishes.
 */
package com.dalrano.game.zombieage2.utils;

import android.os.AsyncTask;

import org.andengine.util.call.Callback;

public class TimeFetchTask extends AsyncTask<Integer, Integer, Integer> {

	private long elapsedTime;
	private Callback<Long> callback;

	public TimeFetchTask(Callback<Long> callback) {
		this.callback = callback;
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return fetchTime(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		notifyResult(result);
	}

	/**
	 * The Integer argument is ignored; the callback receives elapsedTime, which fetchTime set from
	 * TimeUtils.getServerTime() in the background.
	 */
	protected void notifyResult(Integer time) {
		if (callback != null) {
			callback.onCallback(elapsedTime);
		}
	}

	protected Integer fetchTime(Integer... params) {
		elapsedTime = TimeUtils.getServerTime();
		return 0;
	}

}
