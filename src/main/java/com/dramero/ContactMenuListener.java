/*
 * Handles the contact menu: item 0 opens the profile screen and item 1 asks for delete
 * confirmation. The Yes and No listeners are built once in the constructor and reuse this object's
 * row position.
 */
package com.dramero;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

class ContactMenuListener implements DialogInterface.OnClickListener {
	final ContactLongClickListener host;
	final int position;
	int index;
	DialogInterface.OnClickListener yesListener, noListener;

	ContactMenuListener(ContactLongClickListener host, int positionIndex) {
		this.host = host;
		this.position = positionIndex;
		// index and position start equal; the delete path reads both.
		index = positionIndex;
		yesListener = new DeleteContactListener(this);
		noListener = new CancelClickListener(this);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// which is the menu row: 0 is "Lihat Profile" and 1 is "Hapus".
		if (which == 0) {
			Intent intent = new Intent(host.host.activity, LihatProfile.class);
			intent.putExtra("foto", host.host.photos.get(index).toString());
			intent.putExtra("nama", host.host.names.get(index).toString());
			intent.putExtra("uid", host.host.uids.get(index).toString());
			intent.putExtra("kota", "");
			// The new-task flag lets the activity start from this dialog callback's context.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			host.host.activity.startActivity(intent);
		} else if (which == 1) {
			AlertDialog alertDialog = new AlertDialog.Builder(host.host.activity).create();
			alertDialog.setTitle("Konfirmasi");
			alertDialog.setMessage("Yakin tidak ingin berteman dengan " + host.host.names.get(index).toString() + "?");
			// Yes runs DeleteContactListener, No runs CancelClickListener.
			alertDialog.setButton("Yes", yesListener);
			alertDialog.setButton2("No", noListener);
			alertDialog.show();
		}
	}
}
