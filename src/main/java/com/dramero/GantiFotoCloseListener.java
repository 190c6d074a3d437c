/*
 * Finishes the PagesGantiFoto screen when its close view is clicked.
 */
package com.dramero;

import android.view.View;

class GantiFotoCloseListener implements View.OnClickListener
{
	final PagesGantiFoto activity;
	
	
	GantiFotoCloseListener(
		PagesGantiFoto activity
		) {
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
