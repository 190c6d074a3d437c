/*
 * ListView subclass that passes scroll offset changes to an optional ScrollListener set through
 * setScrollViewListener. The callback comes after ListView's own handling and gets the same new
 * and old positions, so a listener can work out the scroll direction from t and oldt.
 */
package com.dramero.dapur;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that passes every onScrollChanged on to at most one ScrollListener.
 */
public class ScrollListView extends ListView {

    private ScrollListener listener = null;

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so the list's own scroll state is updated before the listener
        // is called.
        super.onScrollChanged(l, t, oldl, oldt);

        // The listener is optional. While it is null, scrolling still works but nobody is
        // notified.
        if (listener != null)
            listener.onScroll(this, l, t, oldl, oldt);
    }

    /**
     * Replaces any earlier listener. Passing null stops notifications.
     */
    public void setScrollViewListener(ScrollListener scrollViewListener) {
        this.listener = scrollViewListener;
    }
}
