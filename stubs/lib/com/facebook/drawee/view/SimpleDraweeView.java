/*
 * Stand-in for Fresco's SimpleDraweeView (see Fresco): an ImageView whose setImageURI loads an
 * http image off the main thread and shows it.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class SimpleDraweeView extends ImageView {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Uri uri;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(final Uri uri) {
        if (uri != null && uri.equals(this.uri)) {
            return;
        }
        this.uri = uri;
        String scheme = uri == null ? null : uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            super.setImageURI(uri);
            return;
        }
        setImageDrawable(null);
        // Each http load downloads and decodes the image again on the pool, with no memory or disk
        // cache, unlike Fresco, which caches both fetched and decoded images.
        Fresco.getImageExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(uri.toString()).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // A row reused for another item may have asked for another image.
                            if (uri.equals(SimpleDraweeView.this.uri)) {
                                setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (IOException e) {
                    Log.w("SimpleDraweeView", "no image at " + uri, e);
                }
            }
        });
    }
}
