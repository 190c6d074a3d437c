/*
 * Watches the scroll state of the Jelajah activity's user list and tests whether the last adapter
 * item is fully on screen.
 */
package com.dramero;

import android.widget.AbsListView;

class EndOfListScrollListener implements AbsListView.OnScrollListener {
	EndOfListScrollListener(Jelajah jelajah) {
		this.jelajah=jelajah;
	}
	final Jelajah jelajah;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Both parts must hold: with 20 items the last visible position must be 19, and the final
		// child's bottom must not pass the list's height.
		if(jelajah.userList.getLastVisiblePosition() == jelajah.userList.getAdapter().getCount() -1 &&
				jelajah.userList.getChildAt(jelajah.userList.getChildCount() -1).getBottom() <= jelajah.userList.getHeight())
		{
		}		
	}
}
