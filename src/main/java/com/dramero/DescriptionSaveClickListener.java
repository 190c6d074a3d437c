package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.c.a.a.af;
import com.dramero.dapur.MsgrClient;

class DescriptionSaveClickListener implements OnClickListener {
	final DescriptionEditClickListener h;
	final EditText input;

	DescriptionSaveClickListener(
			DescriptionEditClickListener h, EditText input) {
		this.h = h;
		this.input = input;
	}

	@Override
	public void onClick(View arg0) {
        // Posts the input as "isi". The dialog stays open until the response handler dismisses it.
        af params = new af();
		params.b("isi", input.getText().toString());
        MsgrClient.sendPost(
				this.h.h.profile.buildUrl(
                        "gantidesc"), params,
                new DescriptionSaveResponseHandler(this));
	}
}
