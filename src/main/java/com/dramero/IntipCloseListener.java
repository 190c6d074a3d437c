/*
 * Finishes the Pages_Intip screen when its close view is clicked.
 */
package com.dramero;

import android.view.View;

class IntipCloseListener implements View.OnClickListener
{
	final Pages_Intip activity;

	
	
	IntipCloseListener(
		Pages_Intip activity
		) {
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
