/*
 * Shows an image fetched by URL through EciftImageLoader, with an optional placeholder and an
 * optional error drawable. setImageUrl stores the URL and loader and tries a load. onLayout tries
 * again once the view has a size, and onDetachedFromWindow cancels the request and clears the
 * image. The pending request is kept in mImageContainer, and its URL is compared with mUrl so that
 * another layout pass for the same URL does nothing. Each drawable change is reported to the
 * optional OnImageSetListener as an image, default, null or error event.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.R;

import com.android.volley.VolleyError;
import com.elbeVia.volley.EciftImageLoader;

public class EciftNetworkImageView extends ImageView {

    private String mUrl;

    private int mDefaultImageId;

    private int mErrorImageId;

    private EciftImageLoader mImageLoader;

    /**
     * Handle of the current request; null means nothing has been requested since the last empty
     * URL or detach.
     */
    private EciftImageLoader.ImageContainer mImageContainer;

    public void setOnImageSetListener(OnImageSetListener onImageSetListener) {
        this.onImageSetListener = onImageSetListener;
    }

    /**
     * Optional; every call site checks it for null, so it can be left unset.
     */
    private OnImageSetListener onImageSetListener;

    public EciftNetworkImageView(Context context) {
        this(context, null);
    }

    public EciftNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EciftNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Set the default and error ids before calling this, because this first load attempt can
     * already show the placeholder or a null bitmap.
     */
    public void setImageUrl(String url, EciftImageLoader imageLoader) {
        mUrl = url;
        mImageLoader = imageLoader;
        loadImageIfNecessary(false);
    }

    /**
     * 0 means no placeholder, so the view is cleared to a null bitmap instead.
     */
    public void setDefaultImageResId(int defaultImage) {
        mDefaultImageId = defaultImage;
    }

    /**
     * 0 means a failed request leaves whatever drawable is already shown.
     */
    public void setErrorImageResId(int errorImage) {
        mErrorImageId = errorImage;
    }

    /**
     * isInLayoutPass is true only when called from onLayout, and it decides whether a synchronous
     * result must be deferred.
     */
    private void loadImageIfNecessary(final boolean isInLayoutPass) {
        int width = getWidth();
        int height = getHeight();
        boolean wrapWidth = false, wrapHeight = false;
        // A request may go out before the view has a size only when both layout dimensions are
        // wrap_content, so the two flags matter only together.
        if (getLayoutParams() != null) {
            wrapWidth = getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT;
            wrapHeight = getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Not laid out yet and not fully wrap_content: nothing to size the request by
        if (width == 0 && height == 0 && !(wrapWidth && wrapHeight)) {
            setDefaultImageOrNull();
            return;
        }

        // An empty or null URL cancels any pending request, so a late response cannot overwrite
        // the placeholder.
        if (TextUtils.isEmpty(mUrl)) {
            if (mImageContainer != null) {
                mImageContainer.cancelRequest();
                mImageContainer = null;
            }
            setDefaultImageOrNull();
            return;
        }

        // If the same URL is already requested, the existing request and its image are kept. A
        // different URL cancels the old request and shows the placeholder while the new one loads.
        if (mImageContainer != null && mImageContainer.getRequestUrl() != null) {
            if (mImageContainer.getRequestUrl().equals(mUrl)) {
                return;
            } else {
                mImageContainer.cancelRequest();
                setDefaultImageOrNull();
            }
        }
        mImageContainer = mImageLoader.get(mUrl, new EciftImageLoader.ImageListener() {
            // Request URL of the last bitmap this listener displayed. A fade-in is chosen only for
            // a later, non-immediate bitmap with that same URL.
            String deliveredUrl = null;

            @Override
            public void onErrorResponse(VolleyError error) {
                // Without an error drawable, a failure changes nothing on screen and the listener
                // is not called.
                if (mErrorImageId != 0) {
                    if(onImageSetListener != null)
                        onImageSetListener.onErrorSet(EciftNetworkImageView.this);
                    setImageResource(mErrorImageId);
                }
            }

            @Override
            public void onResponse(final EciftImageLoader.ImageContainer response, boolean isImmediate) {
                // A result delivered synchronously during onLayout is posted again as
                // non-immediate, so the drawable changes after the layout pass rather than inside
                // it.
                if (isImmediate && isInLayoutPass) {
                    post(() -> this.onResponse(response, false));
                    return;
                }

                if (response.getBitmap() != null) {
                    // Example: the first asynchronous bitmap for URL A arrives while deliveredUrl
                    // is null, so there is no fade; a second asynchronous bitmap for A would fade
                    // in.
                    EciftNetworkImageView.this.setBitmapResponse(response.getBitmap(), !isImmediate && response.getRequestUrl().equals(deliveredUrl));
                    deliveredUrl = response.getRequestUrl();
                } else if (mDefaultImageId != 0) {
                    if(onImageSetListener != null)
                        onImageSetListener.onDefaultSet(EciftNetworkImageView.this);
                    setImageResource(mDefaultImageId);
                }
            }


        });
    }

    /**
     * Applies the fade or clears any leftover animation, then notifies the listener before the
     * bitmap is set.
     */
    private void setBitmapResponse(Bitmap b, boolean animate) {
        if (animate) {
            setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.abc_fade_in));
        } else {
            clearAnimation();
        }
        if(onImageSetListener != null)
            onImageSetListener.onImageSet(this);
        setImageBitmap(b);
    }

    /**
     * With no default id, setting a null bitmap removes any earlier image and is reported as
     * onNullSet.
     */
    private void setDefaultImageOrNull() {
        if(mDefaultImageId != 0) {
            if(onImageSetListener != null)
                onImageSetListener.onDefaultSet(this);
            setImageResource(mDefaultImageId);
        }else {
            if(onImageSetListener != null)
                onImageSetListener.onNullSet(this);
            setImageBitmap(null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after every layout, so a view that had no size when setImageUrl was called starts
        // its request here.
        loadImageIfNecessary(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nulling the container lets a later reattach and layout send a fresh request for the same
        // URL instead of hitting the same-URL early return.
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            setImageBitmap(null);
            if(onImageSetListener != null)
                onImageSetListener.onNullSet(this);
            mImageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Forces a redraw whenever the view's drawable state changes.
        invalidate();
    }

    /**
     * Each callback fires just before its drawable is set, except onNullSet on detach, which fires
     * after the bitmap is cleared.
     */
    public interface OnImageSetListener{
        void onImageSet(EciftNetworkImageView imageView);
        void onDefaultSet(EciftNetworkImageView imageView);
        void onNullSet(EciftNetworkImageView imageView);
        void onErrorSet(EciftNetworkImageView imageView);
    }
}
