/*
 * Smoothly scrolls the blog page's scroll view back to its top-left corner.
 */
package com.dramero;

import android.widget.ScrollView;

class ScrollToTopRunnable implements Runnable {
	final BlogResponseHandler host;
	ScrollToTopRunnable(BlogResponseHandler blogResponseHandler)
	{
		host = blogResponseHandler;
	}
	public void run()
	{
		ScrollView mScrollView = (ScrollView) host.blogView.findViewById(R.id.id_sv);
    	mScrollView.smoothScrollTo(0, 0);
	}
};
