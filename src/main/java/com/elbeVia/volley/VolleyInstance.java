package com.elbeVia.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * The app's Volley request queue (with a disk cache) and its image loader. The queue's HurlStack
 * reads and stores cookies through the default cookie handler, installed here over EciftCookieStore,
 * so the session cookie that login sets goes with every request and picture.
 */
public class VolleyInstance {

    private static VolleyInstance instance;

    private final RequestQueue requestQueue;
    private final LruCache<String, Bitmap> bitmapCache;
    private final EciftImageLoader authenticatingImageLoader;

    private VolleyInstance(Context context) {
        CookieHandler.setDefault(new CookieManager(EciftCookieStore.getInstance(), CookiePolicy.ACCEPT_ALL));
        // What Volley.newRequestQueue builds, without its pre-Gingerbread branch (Apache HttpClient).
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        requestQueue.start();

        // An eighth of the heap, counted in kilobytes.
        bitmapCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getByteCount() / 1024;
            }
        };
        authenticatingImageLoader = new EciftImageLoader(requestQueue, new ImageLoader.ImageCache() {
            @Override
            public Bitmap getBitmap(String url) {
                return bitmapCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                bitmapCache.put(url, bitmap);
            }
        });
    }

    public static synchronized VolleyInstance getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyInstance(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public EciftImageLoader getAuthenticatingImageLoader() {
        return authenticatingImageLoader;
    }

    /**
     * Drops the pictures held in memory.
     */
    public void freeMemory() {
        bitmapCache.evictAll();
    }

    /**
     * Drops the cached responses and pictures, so the next user sees none of the last one's.
     */
    public void removeCacheFiles() {
        requestQueue.getCache().clear();
        bitmapCache.evictAll();
    }
}
