/*
 * Turns each broadcast room message into a chat row. The row is built by cf.buildMessageView from
 * the nama, pesan and foto fields and added to cf.dataLayout. The receiver is then posted to
 * itself as a Runnable to scroll to the new row.
 */
package com.dramero;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds each room message as a row and scrolls to it once the row is laid out (run).
 */
class ChatMessageReceiver extends BroadcastReceiver implements Runnable {

	final CF cf;

	ChatMessageReceiver(CF cf) {
		this.cf = cf;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String data = intent.getExtras().get("pesan").toString();
		try {
			// Wrapping in brackets lets a single JSON object parse as a one-element array.
			JSONObject jObj = new JSONArray("[" + data + "]").getJSONObject(0);
			cf.dataLayout.addView(cf.buildMessageView(jObj.getString("nama"), jObj.getString("pesan"), jObj.getString("foto")));
			// Posting defers the scroll until after the layout pass, so getBottom already counts
			// the new row.
			cf.chatScroll.post(this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		cf.chatScroll.scrollTo(0, cf.dataLayout.getBottom());
	}
}
