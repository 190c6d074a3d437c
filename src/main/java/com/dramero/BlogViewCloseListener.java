/*
 * Finishes the BlogView activity when its bound view is clicked.
 */
package com.dramero;

import android.view.View;

class BlogViewCloseListener implements View.OnClickListener
{
	final BlogView activity;
	
	
	BlogViewCloseListener(
		BlogView activity
		) {
		this.activity = activity;
		
	}

	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
