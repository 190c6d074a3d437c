/*
 * Builds a cf_kirim payload from cf's uid, name and photo plus the typed text, emits it on the
 * room socket and empties the field.
 */
package com.dramero;

import android.view.View;
import android.widget.EditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the typed text to the room with my name and photo as type "0", then clears the field. The
 * server sends it back to every socket in the room, this one included.
 */
class ChatSendClickListener implements View.OnClickListener {

	final CF cf;

	ChatSendClickListener(CF cf) {
		this.cf = cf;
	}

	@Override
	public void onClick(View v) {
		EditText kolom = (EditText) cf.findViewById(R.id.pages_cf_kolom_kirim);
		JSONObject pesan = new JSONObject();
		try {
			pesan.put("uid", cf.firstSetting);
			pesan.put("nama", cf.userName);
			pesan.put("foto", cf.userPhoto);
			// The text is sent as it is; no check here stops an empty message.
			pesan.put("pesan", kolom.getText().toString());
			pesan.put("tipe", "0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cf.socket.emit("cf_kirim", pesan);
		kolom.setText("");
	}
}
