package com.dramero.dapur;

/**
 * One callback carries both the step (delta) and the resulting position (scroll).
 */
public interface ScrollListener {

    /**
     * Receives scroll updates from a {@link ScrollListView}.
     */
    void onScroll(ScrollListView view, int deltaX, int deltaY, int scrollX, int scrollY);

}
