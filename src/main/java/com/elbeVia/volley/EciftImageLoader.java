package com.elbeVia.volley;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * The image loader of EciftNetworkImageView: Volley's ImageLoader on the app's request queue, whose
 * network sends the session cookie with each picture request, so private pictures load with the
 * user's session.
 */
public class EciftImageLoader extends ImageLoader {

    public EciftImageLoader(RequestQueue queue, ImageCache imageCache) {
        super(queue, imageCache);
    }
}
