/*
 * Loads fonts from app assets, caches each by asset path, and applies them to text views and
 * spans. Widgets call setTypefaceFromAsset when constructed; RobotoTextView brackets
 * setTextAppearance with the before/after hooks; wrap marks text with a TypefaceSpan that loads
 * the font at draw and measure time and fakes any bold or italic it lacks.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.elbeVia.R;
import com.elbeVia.main.EciftApplication;

import java.util.HashMap;

public class TypefaceManager {

    /**
     * Shared by all calls and only ever added to, so each asset path is created once per process.
     */
    private static final HashMap<String, Typeface> typefaceCache = new HashMap<>();

    public static void setTypefaceFromAsset(final @NonNull TextView view, final @Nullable String assetTypeface) {
        // Skipped when the view is rendered in a layout editor preview.
        if (!view.isInEditMode()) {
            view.setTypeface(getAssetTypeface(view.getContext(), assetTypeface));
        }
    }

    public static Typeface getAssetTypeface(@NonNull Context context, @NonNull String assetTypeface) {
        // The @NonNull annotation is not enforced at runtime, so null is rejected explicitly.
        if (assetTypeface == null) throw new IllegalArgumentException();
        Typeface tf = typefaceCache.get(assetTypeface);
        if(tf == null) {
            tf = Typeface.createFromAsset(context.getAssets(), assetTypeface);
            typefaceCache.put(assetTypeface, tf);
        }
        return tf;
    }

    public static Typeface getAssetTypeface(@NonNull Context context, @StringRes int assetTypefaceRes) {
        if (assetTypefaceRes == 0) throw new IllegalArgumentException();
        return getAssetTypeface(context, context.getString(assetTypefaceRes));
    }

    public static void setTypefaceFromAsset(TextView view, AttributeSet attrs, int defStyleAttr) {
        final Context context = view.getContext();
        // Values resolve from the XML, then defStyleAttr in the theme, then the TextViewBase
        // style.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TypefaceManager, defStyleAttr, R.style.TextViewBase);
        String assetTypeface = a.getString(R.styleable.TypefaceManager_assetFont);
        a.recycle();
        Typeface typeface = view.getTypeface();
        // Without an assetFont attribute the current typeface decides: a bold one gets the bold
        // asset, anything else, including null, gets regular.
        if (assetTypeface == null) {
            if (typeface != null && (typeface.getStyle() & Typeface.BOLD ) != 0) {
                assetTypeface = context.getString(R.string.roboto_bold);
            } else {
                assetTypeface = context.getString(R.string.roboto_regular);
            }
        }
        // An empty assetFont value leaves the platform typeface in place.
        if (!TextUtils.isEmpty(assetTypeface)) {
            setTypefaceFromAsset(view, assetTypeface);
        }
    }

    public static void onAfterSetTextApperance(@NonNull final TextView view, final @Nullable Typeface typeface) {
        Typeface currentTypeface = view.getTypeface();
        final Context context = view.getContext();

        final int style = currentTypeface != null ? currentTypeface.getStyle() : Typeface.NORMAL;
        // typeface is the font before the appearance change and style the one after it. Example:
        // regular asset (style 0) then a bold appearance (style 1) gives 0 & 1 != 1, so the bold
        // asset is loaded.
        if (typeface == null || (style != Typeface.NORMAL && (typeface.getStyle() & style) != style )) {
            // Bold is checked first, so a bold-italic style gets the bold asset.
            if ((style & Typeface.BOLD) != 0) {
                currentTypeface = getAssetTypeface(context, R.string.roboto_bold);
            } else if ((style & Typeface.ITALIC) != 0) {
                currentTypeface = getAssetTypeface(context, R.string.roboto_italic);
            } else if (typeface == null) {
                currentTypeface = getAssetTypeface(context, R.string.roboto_regular);
            }
        } else {
            currentTypeface = typeface;
        }

        view.setTypeface(currentTypeface);
    }

    public static Typeface onBeforeSetTextApperance(@NonNull final TextView view) {
        return view.getPaint().getTypeface();
    }

    public static Spannable wrap(final CharSequence text, final @NonNull String assetTypeface) {
        if (assetTypeface == null) throw new IllegalArgumentException();
        if (text == null) return null;
        Spannable spannable;
        // Plain text is copied into a new SpannableString; text that is already Spannable is
        // changed in place and returned.
        if (!(text instanceof Spannable)) {
            spannable = new SpannableString(text);
        } else {
            spannable = (Spannable)text;
            final TypefaceManager.TypefaceSpan[] span = spannable.getSpans(0, spannable.length(), TypefaceManager.TypefaceSpan.class);
            // An existing span over the whole text is reused or replaced
            if (span.length > 0
                    && spannable.getSpanStart(span[0]) == 0
                    && spannable.getSpanEnd(span[0]) == spannable.length()) {
                // Only the first TypefaceSpan found is checked; if it covers the whole text with
                // the same family, nothing changes.
                if (assetTypeface.equals(span[0].getFamily())) {
                    return spannable;
                }
                spannable.removeSpan(span[0]);
            }
        }
        // INCLUSIVE_EXCLUSIVE makes text inserted at the start take on the font, while text
        // appended at the end does not.
        spannable.setSpan(new TypefaceSpan(assetTypeface), 0, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    public static class TypefaceSpan extends android.text.style.TypefaceSpan {

        public TypefaceSpan(String family) {
            super(family);
        }

        private static void apply(final Paint paint, final String assetTypeface) {
            final Typeface old = paint.getTypeface();
            final int oldStyle = old == null ? 0 : old.getStyle();
            // The application instance supplies the Context because a span has no view of its own.
            Typeface tf = getAssetTypeface(EciftApplication.getInstance(), assetTypeface);
            // Styles the asset font lacks are emulated on the paint
            final int fake = oldStyle & ~tf.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(tf);
        }

        @Override
        public void updateDrawState(TextPaint drawState) {
            // Draw and measure apply the same font, so measured widths match the drawn text.
            apply(drawState, getFamily());
        }

        @Override
        public void updateMeasureState(TextPaint paint) {
            apply(paint, getFamily());
        }
    }
}
