/*
 * Runs the delete once the user picks a dialog item. Index 0 posts the row's dataId to
 * "hapus_profile_info_biodata" with DeleteBiodataResponseHandler attached, then hides the row and
 * closes the edit dialog. Any other index changes nothing.
 */
package com.dramero;

import android.content.DialogInterface;
import android.view.View;

import com.dramero.dapur.MsgrClient;
import com.loopj.android.http.RequestParams;

class DeleteConfirmClickListener implements
		DialogInterface.OnClickListener {
	final DeleteBiodataClickListener parent;

	DeleteConfirmClickListener(DeleteBiodataClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			RequestParams params = new RequestParams();
			params.add("id", this.parent.parent.dataId);
			MsgrClient.sendPost(
				this.parent.parent.profile.buildUrl(
					"hapus_profile_info_biodata"), params,
					new DeleteBiodataResponseHandler(this));
			// These steps run right after sendPost is called, not from
			// DeleteBiodataResponseHandler, so the row disappears whether or not the delete
			// succeeds.
			this.parent.parent.rowView.setVisibility(View.GONE);
			this.parent.parent.dialog.dismiss();
		}

	}
}
