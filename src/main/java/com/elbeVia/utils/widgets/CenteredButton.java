/*
 * Checked text view that keeps one compound drawable and its text centered together as a single
 * block. The slot to center comes from a styled attribute, and the icon from the matching drawable
 * attribute. Every change to text, size, gravity or icon goes through requestUpdate, which fixes
 * the alignment at once and defers the drawable work to a one-shot pre-draw listener.
 * updateDrawable then measures the laid-out text, computes an inset that pushes the icon toward
 * the middle, and installs it wrapped in CenterInsetDrawable, either directly or through a
 * ValueAnimator. The view can also drop the enabled state from its drawable state, so an enabled
 * view looks disabled.
 */
package com.elbeVia.utils.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;

import com.elbeVia.R;

public class CenteredButton extends RobotoCheckedTextView {
    /**
     * Resource id of the icon for the centered slot; 0 means there is none.
     */
    private int icon;
    /**
     * Last text alignment set from outside; adjustAlignment restores it when the icon is hidden,
     * because while the icon is shown it overrides alignment through super.
     */
    private int textAlignment;
    /**
     * Last gravity set from outside; adjustAlignment restores it in the same way as textAlignment.
     */
    private int gravity;
    private boolean showIcon;
    private boolean animate;
    private boolean disabledAppearance;
    /**
     * Slot to center. Its ordinal also indexes the array from getCompoundDrawables, which returns
     * left, top, right, bottom in that order.
     */
    private CenterCompoundDrawable centerCompoundDrawable = CenterCompoundDrawable.left;
    /**
     * One shared listener, created lazily, so that at most one deferred update is pending at a
     * time.
     */
    private ViewTreeObserver.OnPreDrawListener preDrawListener;
    private Animator.AnimatorListener animatorListener;

    public CenteredButton(Context context) {
        // Only the constructors that take attributes read the custom attributes, so this one keeps
        // the defaults: left slot, no icon, icon hidden.
        super(context, null, R.attr.centeredButtonStyle);
    }

    public CenteredButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomAttributes(context, attrs, defStyleAttr, 0);
    }

    public CenteredButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyCustomAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public CenteredButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.centeredButtonStyle);
    }

    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        this.animatorListener = animatorListener;
    }

    public void setIcon(int icon) {
        this.icon = icon;
        // Reruns the update with the current visibility, so the new id is used at the next draw.
        showIcon(showIcon);
    }

    @Override
    public void setGravity(int gravity) {
        this.gravity = gravity;
        super.setGravity(gravity);
        requestUpdate();
    }

    @Override
    public void setTextAlignment(int textAlignment) {
        super.setTextAlignment(textAlignment);
        this.textAlignment = textAlignment;
        requestUpdate();
    }

    public void showIcon(boolean show) {
        showIcon = show;
        requestUpdate();
    }

    private void applyCustomAttributes(Context context, AttributeSet attrs,
                                       int defStyleAttr, int defStyleRes) {
        TypedArray b = context.obtainStyledAttributes(attrs,
                R.styleable.CenteredButton, defStyleAttr, defStyleRes);
        // The attribute stores the enum ordinal. When the attribute is missing the slot is unset,
        // and updateDrawable then does nothing.
        centerCompoundDrawable = CenterCompoundDrawable.values()[b.getInt(R.styleable.CenteredButton_centerCompoundDrawable,
                CenterCompoundDrawable.unset.ordinal())];
        b.recycle();

        // Indexes into this array follow its own order (left, top, bottom, right), not the enum's
        // order, which is why the switch below uses these indexes.
        b = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.drawableLeft, android.R.attr.drawableTop, android.R.attr.drawableBottom, android.R.attr.drawableRight}, defStyleAttr, defStyleRes);

        switch (centerCompoundDrawable) {
            case left:
                icon = b.getResourceId(0, 0);
                break;
            case top:
                icon = b.getResourceId(1, 0);
                break;
            case bottom:
                icon = b.getResourceId(2, 0);
                break;
            case right:
                icon = b.getResourceId(3, 0);
                break;
        }

        b.recycle();

        // The icon is shown by default only when the chosen slot had a drawable.
        showIcon = icon != 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The inset depends on width and height, so a resize recomputes it.
        requestUpdate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    private void requestUpdate() {
        if (preDrawListener != null) {
            // Removing the listener first keeps the shared listener from being registered twice.
            getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }

        // Alignment is applied at once because it changes the layout that updateDrawable later
        // measures.
        adjustAlignment();

        getViewTreeObserver().addOnPreDrawListener(getOnPreDrawListener());
    }

    private ViewTreeObserver.OnPreDrawListener getOnPreDrawListener() {
        if (preDrawListener == null) {
            // Defers the drawable update to the next draw pass, when the layout is known
            preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // One-shot: the listener unregisters itself before doing the update.
                    getViewTreeObserver().removeOnPreDrawListener(preDrawListener);

                    updateDrawable();
                    // Returning false cancels this drawing pass, so the next pass draws the new
                    // compound drawable instead of showing the old position for one frame.
                    return false;
                }
            };
        }

        return preDrawListener;
    }

    protected void updateDrawable() {
        int width = getWidth();
        int height = getHeight();

        // The view is not measured yet; onSizeChanged will request the update again.
        if (width == 0 || height == 0) {
            return;
        }

        if (getLayout() == null) {
            // The text is not laid out yet, so another try is queued for the next pre-draw.
            requestUpdate();
            return;
        }

        if (centerCompoundDrawable == CenterCompoundDrawable.unset) {
            return;
        }

        Drawable[] drawables = getCompoundDrawables();

        // The slot is empty, so there is nothing to center.
        if (drawables[centerCompoundDrawable.ordinal()] == null) {
            return;
        }

        CenterInsetDrawable centerInsetDrawable = null;
        Drawable drawable;

        // If the slot is already wrapped, its source is reused so insets never nest. A plain
        // drawable here is the one set from XML and is reloaded from icon; without an icon to
        // show there is nothing to center, and the slot is left as it is.
        if (drawables[centerCompoundDrawable.ordinal()] instanceof CenterInsetDrawable) {
            centerInsetDrawable = (CenterInsetDrawable) drawables[centerCompoundDrawable.ordinal()];
            drawable = centerInsetDrawable.getSourceDrawable();
        } else {
            if (icon == 0 || !showIcon) {
                return;
            } else {
                drawable = getContext().getDrawable(icon);
            }
        }

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        switch (centerCompoundDrawable) {
            case left:
                left = width / 2 - (drawable.getIntrinsicWidth() + getLineMax()) / 2 - getPaddingLeft();
                break;
            case right:
                right = width / 2 - (drawable.getIntrinsicWidth() + getLineMax()) / 2 - getPaddingRight();
                break;
            case top:
                // Vertical slots use the full text height instead. Example: height 200, icon 24,
                // text height 40 and top padding 10 give 100 - 32 - 10 = 58.
                top = height / 2 - (drawable.getIntrinsicHeight() + getLayout().getHeight()) / 2 - getPaddingTop();
                break;
            case bottom:
                bottom = height / 2 - (drawable.getIntrinsicHeight() + getLayout().getHeight()) / 2 - getPaddingBottom();
                break;
        }

        // The insets are unchanged since the last pass, so no new drawable is built and no
        // animation restarts.
        if (centerInsetDrawable != null &&
                centerInsetDrawable.insetRect.left == left &&
                centerInsetDrawable.insetRect.right == right &&
                centerInsetDrawable.insetRect.top == top &&
                centerInsetDrawable.insetRect.bottom == bottom) {
            return;// skip
        }

        if (!animate) {
            updateDrawables(drawable, left, top, right, bottom);

            if (animate && animatorListener != null) {
                animatorListener.onAnimationStart(null);
                animatorListener.onAnimationEnd(null);
            }
        } else {
            // Only the inset on the chosen side moves. It starts at 0 when the slot has not been
            // wrapped yet, otherwise at the current inset.
            int initialVal = 0;
            int finalVal = 0;

            switch (centerCompoundDrawable) {
                case left:
                    initialVal = centerInsetDrawable == null ? 0 : centerInsetDrawable.insetRect.left;
                    finalVal = left;
                    break;
                case right:
                    initialVal = centerInsetDrawable == null ? 0 : centerInsetDrawable.insetRect.right;
                    finalVal = right;
                    break;
                case top:
                    initialVal = centerInsetDrawable == null ? 0 : centerInsetDrawable.insetRect.top;
                    finalVal = top;
                    break;
                case bottom:
                    initialVal = centerInsetDrawable == null ? 0 : centerInsetDrawable.insetRect.bottom;
                    finalVal = bottom;
                    break;
            }

            // The duration is read from a shared integer resource.
            ValueAnimator animator = ValueAnimator.ofInt(initialVal, finalVal).setDuration(getResources().
                    getInteger(R.integer.view_animation_duration));

            if (animatorListener != null) {
                animator.addListener(animatorListener);
            }

            // Each frame wraps the same source drawable again, using the interpolated inset on the
            // chosen side.
            final Drawable finalDrawable = drawable;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int left2 = 0;
                    int top2 = 0;
                    int right2 = 0;
                    int bottom2 = 0;

                    switch (centerCompoundDrawable) {
                        case left:
                            left2 = (int) animation.getAnimatedValue();
                            break;
                        case right:
                            right2 = (int) animation.getAnimatedValue();
                            break;
                        case top:
                            top2 = (int) animation.getAnimatedValue();
                            break;
                        case bottom:
                            bottom2 = (int) animation.getAnimatedValue();
                            break;
                    }

                    updateDrawables(finalDrawable, left2, top2, right2, bottom2);
                }
            });
            animator.start();
        }
    }

    private void updateDrawables(Drawable drawable, int left, int top, int right, int bottom) {
        // The other slots are kept as they are; only the chosen slot is replaced.
        Drawable[] drawables = getCompoundDrawables();
        // setCompoundDrawables uses the bounds exactly as given, so they must be set here by hand.
        // The inset's intrinsic size already includes the insets.
        drawables[centerCompoundDrawable.ordinal()] = new CenterInsetDrawable(drawable, left, top, right, bottom);
        drawables[centerCompoundDrawable.ordinal()].setBounds(0, 0, drawables[centerCompoundDrawable.ordinal()].getIntrinsicWidth(),
                drawables[centerCompoundDrawable.ordinal()].getIntrinsicHeight());
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    /**
     * With the icon hidden, the stored gravity and alignment are restored. With the icon shown in
     * a horizontal slot, centered horizontal gravity and centered text alignment become left and
     * start, because the inset formula assumes the text starts right after the icon.
     */
    private void adjustAlignment() {
        if (!showIcon) {
            super.setGravity(gravity);
            super.setTextAlignment(textAlignment);
            return;
        }

        // Top and bottom slots leave the alignment untouched.
        switch (centerCompoundDrawable) {
            case right:
            case left:
                if (getTextAlignment() == TEXT_ALIGNMENT_CENTER) {
                    super.setTextAlignment(TEXT_ALIGNMENT_TEXT_START);
                }

                if ((getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
                    // Keeps the vertical gravity bits and swaps only the horizontal ones.
                    super.setGravity((getGravity() & ~Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.LEFT);
                }

                break;

        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);

        // New text changes the line widths that the inset is based on.
        requestUpdate();
    }

    /**
     * Width of the widest laid-out line, rounded to the nearest pixel, so 99.6 becomes 100.
     * Callers must first check that getLayout is not null.
     */
    private int getLineMax() {
        int result = 0;

        Layout layout = getLayout();

        int lineCount = layout.getLineCount();

        float max = 0f;

        for (int i = 0; i < lineCount; i++) {
            max = Math.max(max, layout.getLineMax(i));
        }

        result = (int) (max + 0.5);

        return result;
    }

    public void setDisabledAppearance(final boolean disabledAppearance) {
        // The drawable state is refreshed only when the flag actually changes.
        if (disabledAppearance != this.disabledAppearance) {
            this.disabledAppearance = disabledAppearance;
            refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(final int extraSpace) {
        final int[] drawableState = super.onCreateDrawableState(extraSpace);
        if (disabledAppearance) {
            // Drop the enabled state so the view is drawn as disabled
            int length = drawableState.length;
            // Removes state_enabled by shifting the later entries left and writing 0 into the
            // freed last place. For example, enabled, pressed, 0 becomes pressed, 0, 0, and the
            // array length stays the same.
            for (int i = 0; i < length; i++) {
                if (drawableState[i] == android.R.attr.state_enabled) {
                    if (i == (length - 1)) {
                        drawableState[i] = 0;
                    } else {
                        System.arraycopy(drawableState, i + 1, drawableState, i, length - i - 1);
                        drawableState[length - 1] = 0;
                    }
                    // Stop since we don't expect more than one enabled state.
                    break;
                }
            }
        }
        return drawableState;
    }

    /**
     * The order must match getCompoundDrawables, since ordinals index that array. unset comes last
     * and is never used as an index.
     */
    public enum CenterCompoundDrawable {
        left, top, right, bottom, unset
    }

    /**
     * Wrapper that remembers its insets and its source drawable, so the next pass can compare the
     * insets and rewrap the original drawable instead of nesting wrappers.
     */
    private class CenterInsetDrawable extends InsetDrawable {
        private final Rect insetRect = new Rect();
        private final Drawable drawable;

        public CenterInsetDrawable(Drawable drawable, int insetLeft, int insetTop, int insetRight, int insetBottom) {
            super(drawable, insetLeft, insetTop, insetRight, insetBottom);

            insetRect.set(insetLeft, insetTop, insetRight, insetBottom);
            this.drawable = drawable;
        }

        public Rect getInsetRect() {
            return insetRect;
        }

        public Drawable getSourceDrawable() {
            return drawable;
        }
    }
}
