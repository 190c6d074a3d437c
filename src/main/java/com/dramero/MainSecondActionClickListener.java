/*
 * Acts as a second click target that also opens registration through Main.openRegister.
 */
package com.dramero;

import android.view.View;

class MainSecondActionClickListener implements View.OnClickListener
{
	final Main activity;
	
	
	MainSecondActionClickListener(
		Main activity
		) {
		this.activity = activity;
		
	}

	@Override
	public void onClick(View v) {
		activity.openRegister();	
	}
}
