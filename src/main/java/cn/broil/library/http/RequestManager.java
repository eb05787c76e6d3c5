/*
 * Holds one lazily created ImageLoader on NetCenter's Volley queue, backed by a small in-memory
 * LRU cache keyed by the strings ImageLoader passes in.
 */
package cn.broil.library.http;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

/**
 * Loads images through NetCenter's queue, keeping recent ones in memory.
 */
public class RequestManager {

    private static RequestManager instance;
    private final ImageLoader imageLoader;

    private RequestManager() {
        imageLoader = new ImageLoader(NetCenter.getQueue(), new ImageLoader.ImageCache() {
            // LruCache's default sizeOf counts entries, so this holds at most 50 bitmaps whatever
            // their byte size.
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(50);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void display(String url, ImageView view, int defaultResId) {
        // The placeholder is set first so a recycled view never shows its old picture. A null or
        // empty url leaves only the placeholder, and the same resource is shown if loading fails.
        view.setImageResource(defaultResId);
        if (!TextUtils.isEmpty(url)) {
            imageLoader.get(url, ImageLoader.getImageListener(view, defaultResId, defaultResId));
        }
    }
}
