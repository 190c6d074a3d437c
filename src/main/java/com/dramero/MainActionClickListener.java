/*
 * Opens registration through Main.openRegister when its bound view is clicked.
 */
package com.dramero;

import android.view.View;

class MainActionClickListener implements View.OnClickListener
{
	final Main activity;
	
	
	MainActionClickListener(
		Main activity
		) {
		this.activity = activity;
		
	}


	@Override
	public void onClick(View v) {
		activity.openRegister();
	}
}
