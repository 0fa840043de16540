/*
 * Fetches the server time with TimeUtils.fetchServerTime on a background thread and keeps it in
 * timestamp. onPostExecute then hands that value to the callback on the UI thread. The Integer
 * parameters and result are unused, and fetchTimestamp always returns 0.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.os.AsyncTask;

import org.andengine.util.call.Callback;

public class TimestampTask extends AsyncTask<Integer, Integer, Integer> {

    private Callback<Long> callback;
    private long timestamp;

    public TimestampTask(Callback<Long> callback) {
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground(Integer... cards) {
        return fetchTimestamp(cards);
    }

    @Override
    protected void onPostExecute(Integer result) {
        notifyCallback(result);
    }

    protected void notifyCallback(Integer result) {
        if (callback != null) {
            callback.onCallback(timestamp);
        }
    }

    protected Integer fetchTimestamp(Integer... size) {
        timestamp = TimeUtils.fetchServerTime();
        return 0;
    }
}
