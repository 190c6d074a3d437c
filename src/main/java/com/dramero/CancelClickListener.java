/*
 * Answers the No button of the delete-contact confirmation by doing nothing, so the dialog closes
 * and the contact stays.
 */
package com.dramero;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
	final ContactMenuListener host;
	CancelClickListener(ContactMenuListener contactMenuListener)
	{
		host = contactMenuListener;
	}
	public void onClick(DialogInterface dialog, int which) {
		/*Dialog will automatically close*/
		}
}
