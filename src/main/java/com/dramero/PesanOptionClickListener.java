/*
 * Carries out the choice made in the long-press dialog for the message at position: either copy
 * its text to the clipboard or delete it.
 */
package com.dramero;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

class PesanOptionClickListener implements DialogInterface.OnClickListener {

	final PesanLongClickListener parent;
	final int position;
	
	PesanOptionClickListener(PesanLongClickListener parent, int position){
		this.parent = parent;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		boolean copy = which == 0;
		// which is the index in the dialog list, so index 0 means Copy only for text messages. For
		// other types index 0 is Hapus, and the type check sends it to the delete branch.
		if ( (copy & Integer.parseInt(parent.task.page.pesanTypes.get(position))==0 )==true ) {
			ClipboardManager clipboard = (ClipboardManager) 
					parent.task.page.getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText("label", parent.task.page.pesanTexts.get(position));
			clipboard.setPrimaryClip(clip);
			Toast.makeText(parent.task.page, "Sudah di copy", Toast.LENGTH_SHORT).show();
		} else {
			// The id is read before the lists shrink. Every parallel list then loses the same
			// index, so positions stay aligned with the adapter.
			parent.task.deleteMessage(parent.task.page.pesanIds.get(position));
			parent.task.page.pesanIds.remove(position);
			parent.task.page.fromMe.remove(position);
			parent.task.page.senderAvatars.remove(position);
			parent.task.page.senderUids.remove(position);
			parent.task.page.pesanTypes.remove(position);
			parent.task.page.pesanTexts.remove(position);
			parent.task.page.senderNames.remove(position);
			parent.task.page.pesanDates.remove(position);
			parent.task.page.pesanAdapter.notifyDataSetChanged();
		}
	}
	
}
