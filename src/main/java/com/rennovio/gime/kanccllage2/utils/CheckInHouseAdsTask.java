/*
 * Background task that requests a promo endpoint over HTTP and reports whether its body reads as
 * true. execute runs doInBackground off the main thread, and that calls fetchInHouseFlag.
 * AsyncTask then hands the result to onPostExecute on the main thread, where notifyResult passes
 * the inHouse field to the callback.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.os.AsyncTask;

import com.renrira.game.config.GameConfig;
import com.renrira.game.fw.support.DebugLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.andengine.util.call.Callback;

public class CheckInHouseAdsTask extends AsyncTask {
    private Callback<Boolean> callback;
    /**
     * Set only after the body has been fully read, so it stays false if the request fails before
     * that point.
     */
    private boolean inHouse;

    public CheckInHouseAdsTask(Callback<Boolean> callback) {
        this.callback = callback;
    }

    protected void notifyResult(Boolean result) {
        // Reports the stored flag, not the passed result
        if (this.callback != null) {
            this.callback.onCallback(Boolean.valueOf(this.inHouse));
        }
    }

    protected Boolean fetchInHouseFlag(Integer... ints) {

        BufferedReader bufferedReader = null;
        try {
            URL url = new URL("http://promo-server.example/za2/api/in_house_promo.php");
            URLConnection conn = url.openConnection();
            // Connecting and reading each give up after five seconds; the exception then lands in
            // the catch below, and the method returns false.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setDoOutput(true);
            bufferedReader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            StringBuilder buffer = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                buffer.append(line + "\n");
            }
            // parseBoolean yields true only for the text true in any letter case after trimming,
            // so any other body means false.
            this.inHouse = Boolean.parseBoolean(buffer.toString().trim());
            DebugLog.error("CheckForInHouseAdsTask::doInBackground() mInHouse = ", this.inHouse);
            try {
                bufferedReader.close();
            } catch (Exception e2)
            {
                if (GameConfig.debugLogging) {
                    DebugLog.error("CheckForInHouseAdsTask::doInBackground() 2 ", e2.getMessage());
                    e2.printStackTrace();
                }
            }
            return this.inHouse;
        } catch (Exception e) {
            if (GameConfig.debugLogging) {
                DebugLog.error("CheckForInHouseAdsTask::doInBackground() 1 ", e.getMessage());
                e.printStackTrace();
            }
        } finally {
            try {
                bufferedReader.close();
            } catch (Exception e2)
            {
                if (GameConfig.debugLogging) {
                    DebugLog.error("CheckForInHouseAdsTask::doInBackground() 2 ", e2.getMessage());
                    e2.printStackTrace();
                }
            }
        }
        // Reached only when an exception was thrown inside the try block.
        return false;
    }
    @Override
    protected Boolean doInBackground(Object... params) {
        return this.fetchInHouseFlag();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground always returns a Boolean from fetchInHouseFlag.
        this.notifyResult((Boolean)result);

    }
}
