/*
 * A CheckedTextView with an asset font, a change listener and optional tap-to-toggle. Every change
 * goes through setChecked(boolean, boolean), which calls the listener only when the state really
 * flips. With auto-toggle on, onTouchEvent keeps the down event and toggles on release unless the
 * finger moved past the touch slop. The first and last flags add drawable states so a selector can
 * style items at the ends of a group.
 */
package com.elbeVia.utils.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.CheckedTextView;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RobotoCheckedTextView extends CheckedTextView implements FirstLastStateView {
    /**
     * Source-only marker that limits toggleMode values to the three constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TOGGLE_MODE_OFF, TOGGLE_MODE_CHECK, TOGGLE_MODE_RADIO})
    @interface ToggleMode {}
    public static final int TOGGLE_MODE_OFF = 0;
    public static final int TOGGLE_MODE_CHECK = 1;
    public static final int TOGGLE_MODE_RADIO = 2;
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Copy of the latest ACTION_DOWN while a tap may still toggle; null once it is released,
     * cancelled or moved too far.
     */
    private MotionEvent downEvent;
    @ToggleMode private int toggleMode;
    private boolean first;
    private boolean last;

    public RobotoCheckedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypefaceManager.setTypefaceFromAsset(this, attrs, defStyle);
    }

    public RobotoCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypefaceManager.setTypefaceFromAsset(this, attrs, 0);
    }

    public RobotoCheckedTextView(Context context) {
        super(context);
        TypefaceManager.setTypefaceFromAsset(this, "fonts/roboto-light.ttf");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RobotoCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        TypefaceManager.setTypefaceFromAsset(this, attrs, defStyleAttr);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Plain programmatic changes report forceRefresh as false; toggle() passes true.
        setChecked(checked, false);

    }

    public void setChecked(boolean checked, boolean forceRefresh) {
        // Compared before super.setChecked, since afterwards isChecked() already equals checked
        // and no call would look like a change.
        boolean changed = checked != isChecked();

        super.setChecked(checked);
        if (changed) {
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(this, checked, forceRefresh);
            }
        }
    }

    public void setAutoToggle(@ToggleMode int toggleMode) {
        this.toggleMode = toggleMode;
        if (toggleMode == TOGGLE_MODE_OFF) {
            // Turning the mode off drops any pending tap, so a later ACTION_UP cannot toggle.
            downEvent = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean res = super.onTouchEvent(event);
        if (toggleMode != TOGGLE_MODE_OFF) {
            final int action = event.getAction();
            ViewConfiguration config;
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // Moving beyond the touch slop cancels the pending toggle
                    if (downEvent != null) {
                        config = ViewConfiguration.get(getContext());
                        if (Math.abs(event.getX() - downEvent.getX()) > config.getScaledTouchSlop() ||
                            Math.abs(event.getY() - downEvent.getY()) > config.getScaledTouchSlop()) {
                            downEvent = null;
                        }
                    }
                    break;
                case MotionEvent.ACTION_DOWN:
                    downEvent = MotionEvent.obtain(event);
                    // Claiming the down event makes the view receive the MOVE and UP events that
                    // follow.
                    res = true;
                    break;
                case MotionEvent.ACTION_UP:
                    if (downEvent != null) {
                        // In radio mode a tap only checks, so a checked view stays checked; check
                        // mode flips both ways.
                        if (!isChecked() || toggleMode == TOGGLE_MODE_CHECK) {
                            toggle();
                        }
                        res = true;
                    }
                // ACTION_UP falls through here on purpose, so the stored down event is cleared
                // after every release.
                case MotionEvent.ACTION_CANCEL:
                    downEvent = null;
                    break;
            }
        }
        return res;
    }

    @Override
    public void setFirst(boolean first) {
        // Drawable state is refreshed only on a real change.
        if (this.first != first) {
            this.first = first;
            refreshDrawableState();
        }
    }

    @Override
    public void setLast(boolean last) {
        if (this.last != last) {
            this.last = last;
            refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Three extra slots are requested so the first/last states can be merged into the array;
        // with both flags set, the combined set is merged rather than two separate ones.
        final int[] res = super.onCreateDrawableState(extraSpace + 3);
        if (first) {
            if (last) {
                mergeDrawableStates(res, FIRST_LAST_STATE_SET);
            } else {
                mergeDrawableStates(res, FIRST_STATE_SET);
            }
        } else if (last) {
            mergeDrawableStates(res, LAST_STATE_SET);
        }
        return res;
    }

    public void toggle() {
         // forceRefresh is true here, which tells the listener the change came from toggling
         // rather than a plain setChecked call.
         setChecked(!isChecked(), true);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckedTextView view, boolean checked, boolean forceRefresh);
    }
}
