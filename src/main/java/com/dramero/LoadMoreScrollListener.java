/*
 * Asks the chat screen for older messages whenever the list is scrolled to its top.
 */
package com.dramero;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener
{
	final Pages_Pesan activity;
	LoadMoreScrollListener(Pages_Pesan act)
	{
		this.activity = act;
	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		// onScroll fires on each scroll step and at layout, so this call can repeat while row 0
		// stays visible.
		if (firstVisibleItem == 0) {
			activity.updateConversationList(1);
		}
	}
}
