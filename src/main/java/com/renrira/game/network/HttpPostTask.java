/*
 * Runs one HTTP POST off the main thread and hands the body to a listener. doInBackground takes
 * the URL as the first execute argument, sends the stored parameters form-encoded, and returns the
 * response body as text; onPostExecute then passes that string to the listener on the UI thread.
 */
package com.renrira.game.network;

import android.os.AsyncTask;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class HttpPostTask extends AsyncTask {
    private final List params;
    private RequestSender.ResponseListener listener;

    HttpPostTask(RequestSender.ResponseListener listener, List params) {
        super();
        this.params = params;
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(Object[] args) {
        return request((String[]) args);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliver((String)result);
    }

    protected String request(String... args) {
        String responseBody = null;
        String url = args[0];
        // A new client is created for every request.
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);

        try {
            UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params);
            httpPost.setEntity(entity);

            HttpResponse response = httpClient.execute(httpPost);
            responseBody = EntityUtils.toString(response.getEntity());

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }

        return responseBody;
    }

    protected void deliver(String result) {
        super.onPostExecute(result);
        // The listener receives null when the request failed, so it must handle a null reply.
        listener.onResponse(result);
    }
}
