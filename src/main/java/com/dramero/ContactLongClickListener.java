/*
 * Shows a two-item menu titled with the long-pressed contact's name, for viewing the profile or
 * deleting the contact.
 */
package com.dramero;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class ContactLongClickListener implements AdapterView.OnItemLongClickListener
{
	final ContactLoadTask host;
	ContactLongClickListener(ContactLoadTask host) {
		this.host=host;
	}
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		CharSequence[] items = {"Lihat Profile", "Hapus"};  
		AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
		builder.setTitle(host.names.get(position).toString());
		ContactMenuListener menuListener = new ContactMenuListener(this, position);
		builder.setItems(items, menuListener);
		builder.show();
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}
}
