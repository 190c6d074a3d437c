/*
 * Asks Pertemanan_Konfirmasi to load more friend requests once scrolling stops with the last
 * adapter row visible and its bottom edge within the list's height.
 */
package com.dramero;

import android.widget.AbsListView;

// Inner Class to handle Scrolling
class PertemananKonfirmasiScrollListener implements AbsListView.OnScrollListener
{
    Pertemanan_Konfirmasi pertemanan;
    PertemananKonfirmasiScrollListener (Pertemanan_Konfirmasi pertemanan)
    {
        this.pertemanan = pertemanan;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {}

    /**
     * For example, with 20 rows this fires when scrolling settles, the last visible position is 19
     * and that child's bottom is at or above the list height.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        //check if we reach last item
        if (scrollState == SCROLL_STATE_IDLE &&
            pertemanan.listView.getLastVisiblePosition() == pertemanan.listView.getAdapter().getCount() -1 &&
            pertemanan.listView.getChildAt(pertemanan.listView.getChildCount() -1).getBottom() <= pertemanan.listView.getHeight()) {
            //load more data
            pertemanan.loadMore();
        }
    }
}
