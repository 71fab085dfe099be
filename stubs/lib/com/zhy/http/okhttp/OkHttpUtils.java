/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves. It holds only the
 * members the app calls: a form POST through okhttp 2.7.5, run off the main thread, whose answer
 * is handed to the callback on the main thread.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class OkHttpUtils {

    private static OkHttpUtils instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler delivery = new Handler(Looper.getMainLooper());

    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** Cancels every call built with this tag; their callbacks are not run. */
    public void cancelTag(Object tag) {
        client.cancel(tag);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }
}
