/*
 * Posts the edited description as "isi" to the "gantidesc" endpoint. The URL is built through the
 * profile reached via DescriptionEditClickListener and DescriptionDialogClickListener. The dialog
 * stays open until DescriptionSaveResponseHandler gets a JSON array reply.
 */
package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.dramero.dapur.MsgrClient;
import com.loopj.android.http.RequestParams;

class DescriptionSaveClickListener implements OnClickListener {
	final DescriptionEditClickListener parent;
	final EditText input;

	DescriptionSaveClickListener(
			DescriptionEditClickListener parent, EditText input) {
		this.parent = parent;
		this.input = input;
	}

	@Override
	public void onClick(View arg0) {
        RequestParams params = new RequestParams();
		params.add("isi", input.getText().toString());
        MsgrClient.sendPost(
				this.parent.parent.profile.buildUrl(
                        "gantidesc"), params,
                new DescriptionSaveResponseHandler(this));
	}
}
