/*
 * DisplayImage sets a cached bitmap at once; otherwise it queues DownloadBitmap on a shared pool,
 * caches the result and posts it back on the activity's UI thread.
 */
package com.bradavo.gamegetmoney.app.ulitity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images in the background and keeps what it loaded by URL. A bitmap is set only while the
 * view's tag is still its URL, so a recycled row never shows another row's image.
 */
public class ImageLoader {

    /**
     * Static, so every instance shares one cache; nothing here removes entries.
     */
    private static final Map<String, Bitmap> MemoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * At most three downloads run at once; further requests wait in the queue, and two calls for
     * the same URL both download it.
     */
    private static final ExecutorService Executor = Executors.newFixedThreadPool(3);

    /**
     * The activity argument is ignored; all state is static.
     */
    public ImageLoader(Activity activity) {
    }

    public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
        Bitmap Cached = MemoryCache.get(url);
        if (Cached != null) {
            imageView.setImageBitmap(Cached);
            return;
        }
        Executor.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = DownloadBitmap(url);
                // Failed loads are not cached, so the next call for that URL tries again.
                if (bitmap == null) {
                    return;
                }
                MemoryCache.put(url, bitmap);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Callers must tag the view with url before calling; otherwise the bitmap
                        // is only cached and appears on a later call.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Package-visible so ImageLoadTask can use it; returns null on any exception, or when
     * BitmapFactory can't decode the data.
     */
    static Bitmap DownloadBitmap(String url) {
        try {
            HttpURLConnection Connection = (HttpURLConnection) new URL(url).openConnection();
            Connection.setConnectTimeout(15000);
            Connection.setReadTimeout(15000);
            InputStream In = Connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(In);
            In.close();
            return bitmap;
        } catch (Exception e) {
            Log.e("eRor", e.toString());
            return null;
        }
    }
}
