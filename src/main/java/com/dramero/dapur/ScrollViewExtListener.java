/*
 * Callback taking a ScrollViewExt with its new and previous scroll offsets.
 */
package com.dramero.dapur;

public interface ScrollViewExtListener {
    void onScrollChanged(ScrollViewExt scrollViewExt,  int x, int y, int oldx, int oldy);
}
