package com.dramero;

import android.content.DialogInterface;
import android.view.View;

import com.dramero.dapur.MsgrClient;
import com.loopj.android.http.RequestParams;

class DeleteConfirmClickListener implements
		DialogInterface.OnClickListener {
	final DeleteBiodataClickListener h;

	DeleteConfirmClickListener(DeleteBiodataClickListener h) {
		this.h = h;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the first item deletes.
		if (which == 0) {
			RequestParams params = new RequestParams();
			params.add("id", this.h.h.dataId);
			MsgrClient.sendPost(
				this.h.h.profile.buildUrl(
					"hapus_profile_info_biodata"), params,
					new DeleteBiodataResponseHandler(this));
			// The row is hidden and the dialog closed at once, without waiting for the server
			// reply.
			this.h.h.rowView.setVisibility(View.GONE);
			this.h.h.dialog.dismiss();
		}

	}
}
