/*
 * Starts image picking on PagesGantiFoto when the bound view is clicked.
 */
package com.dramero;

import android.view.View;

class GantiFotoActionListener implements View.OnClickListener
{
	final PagesGantiFoto activity;
	
	
	GantiFotoActionListener(
		PagesGantiFoto activity
		) {
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v)
	{
		activity.pickImage();
	}
}
