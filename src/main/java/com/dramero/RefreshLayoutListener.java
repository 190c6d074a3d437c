/*
 * On a swipe refresh, starts a ChatListLoader with this layout and reloadFlag 1, so the reply
 * rebuilds the list and stops the spinner.
 */
package com.dramero;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshLayoutListener implements SwipeRefreshLayout.OnRefreshListener {
    final SwipeRefreshLayout layout;
    final ChatListLoader loader;

    RefreshLayoutListener(ChatListLoader loader, SwipeRefreshLayout layout) {
        this.loader = loader;
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        new ChatListLoader(loader.activity, layout).reloadFlag = 1;
    }
}
