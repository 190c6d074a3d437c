/*
 * A ScrollView that passes each scroll change to at most one listener, after the base class has
 * handled it. setScrollViewListener replaces that listener, and passing null stops the forwarding.
 */
package com.dramero.dapur;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewExt extends ScrollView {

    public ScrollViewExt(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExt(Context context) {
        super(context);
    }

    private ScrollViewExtListener scrollListener = null;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base call runs first so the view's own handling is finished before the listener gets
        // the new offsets l and t and the old offsets oldl and oldt.
        super.onScrollChanged(l, t, oldl, oldt);

        if(scrollListener != null) {
            scrollListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public void setScrollViewListener(ScrollViewExtListener scrollViewListener) {
        this.scrollListener = scrollViewListener;
    }   

}
