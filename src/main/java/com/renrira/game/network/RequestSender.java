/*
 * Starts an asynchronous form POST of params to url and passes the response body, or null on
 * failure, to the handler.
 */
package com.renrira.game.network;

import java.util.List;

import org.apache.http.NameValuePair;

public class RequestSender {


    public static void send(String url, List<NameValuePair> params, ResponseListener handler) {

        HttpPostTask task = new HttpPostTask(handler, params);
        // The URL travels as the task's first argument, which HttpPostTask reads as args[0].
        task.execute(new String[]{url});
    }

    public interface ResponseListener {
        void onResponse(String response);
    }
}
