/*
 * Opens an options dialog on a long press of a message. Text messages (type 0) offer Copy and
 * Hapus, and other types offer only Hapus.
 */
package com.dramero;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class PesanLongClickListener implements AdapterView.OnItemLongClickListener {

	final PesanLoadTask task;
	
	PesanLongClickListener(PesanLoadTask task){
		this.task = task;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		CharSequence[] item;
		if ( (Integer.parseInt(task.page.pesanTypes.get(position)))==0 ) {
			item = new CharSequence[] {"Copy","Hapus"};
		} else {
			item = new CharSequence[] {"Hapus"};
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(task.page);
		builder.setTitle("Opsi");
		builder.setItems(item, new PesanOptionClickListener(this,position) );
		builder.show();
		// Returning true consumes the press, so the normal click listener does not also fire.
		return true;
	}
	
}
