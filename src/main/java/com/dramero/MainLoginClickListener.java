/*
 * Reads the email and password fields on Main and passes their current text to Main.login on each
 * click.
 */
package com.dramero;

import android.view.View;

class MainLoginClickListener implements View.OnClickListener
{
	final Main activity;
	
	
	MainLoginClickListener(
		Main activity
		) {
		this.activity = activity;
		
	}

	
	@Override
	public void onClick(View v) {
		activity.login(activity.emailInput.getText().toString(), activity.passwordInput.getText().toString());
			
		}	
	}
