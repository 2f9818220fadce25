/*
 * A frame showing one picture loaded through the authenticating image loader, with an optional
 * status label, that reports clicks on the image with the picture's id. Its child views come from
 * the inflated layout that contains it, and init looks them up, so init must be called after
 * inflation and before clicks are expected.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elbeVia.R;
import com.elbeVia.utils.adapters.GalleryAdapter;
import com.elbeVia.volley.VolleyInstance;

public class PictureLayout extends FrameLayout implements View.OnClickListener {

    String imageUrl;
    String pictureId;
    int defaultImageResId;
    EciftNetworkImageView imageView;
    GalleryAdapter.OnPictureClickListener onPictureClickListener;

    public PictureLayout(@NonNull Context context) {
        super(context);
    }
    public PictureLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    public PictureLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public PictureLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void init(String pictureId, String imageUrl, int defaultImageResId, String status, int statusBackground, GalleryAdapter.OnPictureClickListener onPictureClickListener){
        this.imageUrl = imageUrl;
        this.defaultImageResId = defaultImageResId;
        this.pictureId = pictureId;
        this.onPictureClickListener = onPictureClickListener;
        // An empty status leaves the label's visibility and text as they were, so a label shown by
        // an earlier init stays visible.
        if(!TextUtils.isEmpty(status)) {
            TextView s = findViewById(R.id.picture_status);
            s.setVisibility(View.VISIBLE);
            s.setText(status);
            // 0 keeps the label's existing background.
            if (statusBackground != 0) {
                s.setBackgroundResource(statusBackground);
            }
        }
        imageView = findViewById(R.id.image);
        imageView.setOnClickListener(this);
        imageView.setDefaultImageResId(defaultImageResId);
        // The default id is set first so the placeholder can show while the image loads; the
        // loader is taken from the application context.
        imageView.setImageUrl(this.imageUrl, VolleyInstance.getInstance(getContext().getApplicationContext()).getAuthenticatingImageLoader());
    }

    public void reset(){

    }

    @Override
    public void onClick(View v) {
        // Without a listener the click is dropped; the id passed is the one from the last init.
        if(onPictureClickListener != null)
            onPictureClickListener.onPictureClick(pictureId);
    }
}
