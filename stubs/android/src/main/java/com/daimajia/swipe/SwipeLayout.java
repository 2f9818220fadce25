/*
 * The library's SwipeLayout can be dragged from four edges (left, right, top and bottom); this
 * stub handles only sideways drags, with one view on the left and one on the right.
 */
package com.daimajia.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the swipe library's SwipeLayout (com.daimajia.swipe, not served). The last child is
 * the surface; the other children are the views behind it, each on the edge its layout_gravity
 * names (left, else right). Dragging the surface sideways reveals the view of that edge; on release
 * the row opens (past half the view's width, or on a fling) or closes. A tap closes an open row
 * (click to close) or is passed to the list as an item click; a long press is a long click.
 * onStartOpen and onStartClose report drags by the user; open() and close() report only onOpen,
 * onClose and onUpdate.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode {
        /** The views behind stay in place while the surface slides off them. */
        LayDown,
        /** The views behind slide in with the surface. */
        PullOut
    }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    /**
     * The library moves the surface with a drag helper's settle animation; this stub uses a value
     * animator with this fixed duration.
     */
    private static final int ANIMATION_MILLIS = 200;

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final GestureDetector gestureDetector;
    private final int touchSlop;
    private final int minFlingVelocity;

    private ShowMode showMode = ShowMode.PullOut;
    private boolean clickToClose;

    /** Horizontal shift of the surface: > 0 shows the left view, < 0 the right one. */
    private int offset;
    private boolean lastOpenedLeft;
    private boolean pendingOpen;
    private ValueAnimator animator;

    private float downX;
    private float downY;
    private int downOffset;
    private boolean dragging;
    private VelocityTracker velocityTracker;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (offset != 0) {
                    if (clickToClose) {
                        close(true);
                    }
                } else {
                    performAdapterViewItemClick();
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        positionChildren();
    }

    public void setClickToClose(boolean clickToClose) {
        this.clickToClose = clickToClose;
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public boolean isOpened() {
        return offset != 0 && (offset == leftWidth() || offset == -rightWidth());
    }

    /**
     * Opens towards the edge last opened by hand, else the right one when it has a view.
     */
    public void open(boolean smooth) {
        if (getSurfaceView() == null || getWidth() == 0) {
            pendingOpen = true;
            return;
        }
        boolean left = rightWidth() == 0 || (lastOpenedLeft && leftWidth() > 0);
        moveTo(left ? leftWidth() : -rightWidth(), smooth);
    }

    public void close(boolean smooth) {
        pendingOpen = false;
        moveTo(0, smooth);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingOpen) {
            pendingOpen = false;
            open(false);
        } else {
            offset = clamp(offset);
            positionChildren();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackDrag(ev);
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean wasDragging = dragging;
        trackDrag(ev);
        if (!wasDragging && !dragging) {
            gestureDetector.onTouchEvent(ev);
        }
        return true;
    }

    private void trackDrag(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.clear();
                velocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                }
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy) && canDrag(dx)) {
                    dragging = true;
                    downX = ev.getX();
                    if (animator != null) {
                        animator.cancel();
                    }
                    downOffset = offset;
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    // The press is no tap and no long press any more.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    gestureDetector.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    setOffset(clamp(downOffset + (int) (ev.getX() - downX)), true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.addMovement(ev);
                    velocityTracker.computeCurrentVelocity(1000);
                    release(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                    dragging = false;
                }
                break;
        }
    }

    private void release(float xvel, float yvel) {
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            listener.onHandRelease(this, xvel, yvel);
        }
        int target = 0;
        if (offset > 0 && (xvel > minFlingVelocity || (xvel >= -minFlingVelocity && offset > leftWidth() / 2))) {
            target = leftWidth();
        } else if (offset < 0 && (xvel < -minFlingVelocity || (xvel <= minFlingVelocity && -offset > rightWidth() / 2))) {
            target = -rightWidth();
        }
        if (target != 0) {
            lastOpenedLeft = target > 0;
        }
        moveTo(target, true);
    }

    private void moveTo(int target, boolean smooth) {
        if (animator != null) {
            animator.cancel();
        }
        if (!smooth || target == offset) {
            setOffset(target, false);
            return;
        }
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(animation -> setOffset((Integer) animation.getAnimatedValue(), false));
        animator.start();
    }

    private void setOffset(int newOffset, boolean byUser) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        boolean wasOpen = isOpened();
        boolean wasClosed = offset == 0;
        offset = newOffset;
        positionChildren();
        boolean open = isOpened();
        boolean closed = offset == 0;
        for (SwipeListener listener : new ArrayList<>(swipeListeners)) {
            if (byUser && wasClosed && !closed) {
                listener.onStartOpen(this);
            }
            if (byUser && wasOpen && !open) {
                listener.onStartClose(this);
            }
            listener.onUpdate(this, surface.getLeft(), surface.getTop());
            if (open && !wasOpen) {
                listener.onOpen(this);
            }
            if (closed && !wasClosed) {
                listener.onClose(this);
            }
        }
    }

    private boolean canDrag(float dx) {
        return dx > 0 ? (offset < 0 || leftWidth() > 0) : (offset > 0 || rightWidth() > 0);
    }

    private int clamp(int value) {
        return Math.max(-rightWidth(), Math.min(leftWidth(), value));
    }

    private View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    /**
     * Any view that is not left-aligned, including one placed at the top or bottom, counts as the
     * right-edge view in this stub. The library would treat a top or bottom view as a vertical
     * drag edge instead.
     */
    private boolean isLeftEdge(View bottomView) {
        int gravity = ((LayoutParams) bottomView.getLayoutParams()).gravity;
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return gravity != LayoutParams.UNSPECIFIED_GRAVITY && horizontal == Gravity.LEFT;
    }

    private View getBottomView(boolean left) {
        for (int i = 0; i < getChildCount() - 1; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && isLeftEdge(child) == left) {
                return child;
            }
        }
        return null;
    }

    private int leftWidth() {
        View view = getBottomView(true);
        return view == null ? 0 : view.getMeasuredWidth();
    }

    private int rightWidth() {
        View view = getBottomView(false);
        return view == null ? 0 : view.getMeasuredWidth();
    }

    /**
     * Places the surface at its offset and the views behind it by the show mode.
     */
    private void positionChildren() {
        View surface = getSurfaceView();
        if (surface == null || getWidth() == 0) {
            return;
        }
        int surfaceLeft = getPaddingLeft() + ((LayoutParams) surface.getLayoutParams()).leftMargin + offset;
        surface.layout(surfaceLeft, surface.getTop(), surfaceLeft + surface.getMeasuredWidth(), surface.getTop() + surface.getMeasuredHeight());

        View left = getBottomView(true);
        if (left != null) {
            int l = showMode == ShowMode.PullOut ? surface.getLeft() - left.getMeasuredWidth() : getPaddingLeft();
            left.layout(l, left.getTop(), l + left.getMeasuredWidth(), left.getTop() + left.getMeasuredHeight());
        }
        View right = getBottomView(false);
        if (right != null) {
            int l = showMode == ShowMode.PullOut ? surface.getRight() : getWidth() - getPaddingRight() - right.getMeasuredWidth();
            right.layout(l, right.getTop(), l + right.getMeasuredWidth(), right.getTop() + right.getMeasuredHeight());
        }
    }

    /**
     * A tap on a closed row is the list's item click, as it would be without the swipe.
     */
    private void performAdapterViewItemClick() {
        ViewParent parent = getParent();
        if (parent instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) parent;
            int position = adapterView.getPositionForView(this);
            if (position != AdapterView.INVALID_POSITION) {
                adapterView.performItemClick(this, position, adapterView.getItemIdAtPosition(position));
            }
        }
    }
}
