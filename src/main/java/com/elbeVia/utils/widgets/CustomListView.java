/*
 * List view that reports scroll offsets to one optional listener, leaving out scroll changes that
 * happen during its own layout pass.
 */
package com.elbeVia.utils.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class CustomListView extends ListView {

    public interface ScrollViewListener {
        void onScrollChanged(CustomListView scrollView,
                             int x, int y, int oldx, int oldy);
    }

    /**
     * A null listener means nothing is reported.
     */
    private ScrollViewListener scrollViewListener = null;

    public CustomListView(Context context) {
        super(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scroll changes caused by layout passes are not reported
        if (scrollViewListener != null && !inLayout) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    private boolean inLayout;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The flag is set around super.onLayout so that onScrollChanged can tell layout-driven
        // offsets apart.
        inLayout = true;
        super.onLayout(changed, l, t, r, b);
        inLayout = false;
    }
}
