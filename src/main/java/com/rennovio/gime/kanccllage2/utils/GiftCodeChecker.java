/*
 * Checks a gift code against a server in the background. checkCode accepts only seven-character
 * codes, then builds a task holding the code, user id and game id and runs it as an AsyncTask. The
 * task posts those values as a form to GameConfig.giftCodeApiUrl, decrypts the reply with
 * Crypto.decryptAes, parses it with Gift.parse and stores the result in the static lastGift. The
 * callbacks and lastGift are static, so each new task replaces earlier callbacks, and getLastGift
 * returns whatever the last task wrote. Both callbacks are invoked from doInBackground, on the
 * worker thread rather than the UI thread.
 */
package com.rennovio.gime.kanccllage2.utils;

import android.os.AsyncTask;

import com.renrira.game.config.GameConfig;
import com.renrira.game.fw.support.Crypto;
import com.renrira.game.fw.support.DebugLog;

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
import org.apache.http.params.HttpParams;

public class GiftCodeChecker extends AsyncTask<Void, Void, Void> {
	 
    public static final int MODE_PRIMARY = 0;
    public static final int MODE_SECONDARY = 1;
    public static final int KIND_PRIMARY = 0;
    public static final int KIND_SECONDARY = 1;
   
    /**
     * Static, so constructing a new checker also changes the callbacks used by any task that is
     * still running.
     */
    private static Callback<Gift> giftCallback;
    private static Callback<Void> errorCallback;
    
    private String code;
    private String userId;
    private String gameId;
    
    private static Gift lastGift;

    /**
     * BasicResponseHandler returns the response body as a string and throws for a status of 300 or
     * above, which sends that case into the catch block.
     */
    private static BasicResponseHandler responseHandler = new BasicResponseHandler();

    public GiftCodeChecker(Callback<Gift> onGift, Callback<Void> onError) {
        giftCallback = onGift;
        errorCallback = onError;
    }
   
    /**
     * Returns this so that checkCode can chain it between the constructor and execute().
     */
    private GiftCodeChecker setParams(String code, String userId, String gameId) {
        this.code = code;
        this.userId = userId;
        this.gameId = gameId;
        return this;
    }
   
    @Override
    protected Void doInBackground(Void... params) {
    	
        return runCheck(params);
    }
     
    @Override
    protected void onPostExecute(Void result) {
        onCheckFinished(result);
    }
     
    @Override
    protected void onProgressUpdate(Void... progress) {
        onCheckProgress(progress);
    }
    
    public static Gift getLastGift() {
    	return lastGift;
    }
    
    protected Void runCheck(Void... params) {
        postData2();
        return null;
    }
   
    /**
     * Empty hooks that run on the UI thread after the request finishes and on progress updates;
     * results reach the caller only through the callbacks.
     */
    protected void onCheckFinished(Void result) {
  
    }
   
    protected void onCheckProgress(Void... progress) {
  
    }

    private void postData2() {
    	
    	HttpParams httpParameters = new BasicHttpParams();
    	// Both the connect and the read timeout are 2000 ms, so a slow server quickly ends in the
    	// error path.
    	int timeoutConnection = 2000;
    	HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
    	int timeoutSocket = 2000;
    	HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

        HttpClient client = new DefaultHttpClient(httpParameters);
        HttpPost post = new HttpPost(GameConfig.giftCodeApiUrl);
         
        try {
        	// Cleared before the request, so a failed check never leaves an older gift visible
        	// through getLastGift.
        	lastGift = null;
            List<NameValuePair> pairs = new ArrayList<NameValuePair>();
            pairs.add(new BasicNameValuePair("code", code));
            pairs.add(new BasicNameValuePair("userid", userId));
            pairs.add(new BasicNameValuePair("gameid", gameId));
            pairs.add(new BasicNameValuePair("encrypt", "1"));
            
            post.setEntity(new UrlEncodedFormEntity(pairs));
             
            String response = client.execute(post, responseHandler);
            String decoded = Crypto.decryptAes(response);
           
            lastGift = Gift.parse(decoded);
            if (lastGift != null && giftCallback != null) {
            	giftCallback.onCallback(lastGift.parseValues());
            }
        } catch (Exception e) {
        	lastGift = null;
        	
        	if (errorCallback != null) {
        		errorCallback.onCallback(null);
        	}
        	
        	if (GameConfig.developerMode) {
        		DebugLog.error("GiftCodeCheckerTask::postData()", e.getMessage());
        		e.printStackTrace();
        	}
        }
    }
     
    public static void checkCode(String code, String userId, String gameId,
    		Callback<Gift> onGift,
    		Callback<Void> onError) {
    	
    	// Codes of any other length start no task and trigger neither callback.
    	if (code.length() == 7) {
	        new GiftCodeChecker(onGift, onError)
	                .setParams(code, userId, gameId)
	                .execute();
    	}
    }
}
