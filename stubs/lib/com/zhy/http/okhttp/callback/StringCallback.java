/*
 * Stand-in for okhttputils' StringCallback (see OkHttpUtils): both methods run on the main thread.
 */
package com.zhy.http.okhttp.callback;

import com.squareup.okhttp.Request;

public abstract class StringCallback {

    /** A network failure or an answer outside 2xx. */
    public abstract void onError(Request request, Exception e);

    /** The body of a 2xx answer. */
    public abstract void onResponse(String response);
}
