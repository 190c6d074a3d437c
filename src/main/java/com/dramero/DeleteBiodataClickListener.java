/*
 * Asks for confirmation before a biodata row is deleted. A click shows a two-choice list dialog;
 * DeleteConfirmClickListener handles the choice and sends the delete request.
 */
package com.dramero;

import android.app.AlertDialog;
import android.view.View;
import android.view.View.OnClickListener;

class DeleteBiodataClickListener implements OnClickListener {
	final EditBiodataClickListener parent;

	DeleteBiodataClickListener(EditBiodataClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		// Item order matters: DeleteConfirmClickListener treats index 0 as confirmation, so "Ya"
		// must stay first.
		CharSequence item[] = new CharSequence[] { "Ya", "Tidak" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this.parent.profile);
		builder.setTitle("Yakin ingin dihapus?");
		builder.setItems(item, new DeleteConfirmClickListener(this));
		builder.show();
	}
}
