/*
 * Stand-in for Fresco's entry point. Fresco is served, but no served version runs on SDK 35; this
 * one only starts the threads that SimpleDraweeView loads its images on.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Fresco {

    private static ExecutorService imageExecutor;

    /**
     * The context is ignored here, while Fresco's own initialize builds its image pipeline from
     * it.
     */
    public static synchronized void initialize(Context context) {
        if (imageExecutor == null) {
            imageExecutor = Executors.newFixedThreadPool(2);
        }
    }

    public static synchronized ExecutorService getImageExecutor() {
        if (imageExecutor == null) {
            throw new IllegalStateException("Fresco was not initialized");
        }
        return imageExecutor;
    }
}
