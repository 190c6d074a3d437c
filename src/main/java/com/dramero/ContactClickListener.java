/*
 * Opens the chat screen for a tapped contact, passing that contact's uid, name and photo from the
 * loading task's lists.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ContactClickListener implements AdapterView.OnItemClickListener {
	final ContactLoadTask host;
	ContactClickListener(ContactLoadTask host) {
		this.host=host;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the same lists the adapter was built from, so the row and the
		// extras describe one contact.
		Intent intent = new Intent(host.activity, Pages_Pesan.class);
		intent.putExtra("t_uid", host.uids.get(position).toString());
		intent.putExtra("t_nama", host.names.get(position).toString());
		intent.putExtra("t_foto", host.photos.get(position).toString());
		host.activity.startActivity(intent);
    }
}
