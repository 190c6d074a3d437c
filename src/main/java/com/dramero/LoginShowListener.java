/*
 * Switches the Main screen from the login-or-register choice to the login form by hiding one
 * layout and showing the other.
 */
package com.dramero;

import android.view.View;

class LoginShowListener implements View.OnClickListener
{
	final Main activity;
	
	
	LoginShowListener(
		Main activity
		) {
		this.activity = activity;
		
	}

	
	@Override
	public void onClick(View v) 
	{
		activity.findViewById(R.id.l_login_daftar).setVisibility(View.GONE);
		activity.findViewById(R.id.id_login).setVisibility(View.VISIBLE);
	}
}
