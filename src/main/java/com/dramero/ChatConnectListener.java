/*
 * Runs on every connect of the room socket: it sets up the room message listener, then announces
 * entry by emitting cf_masuk with the uid, session token, name and photo held by cf.
 */
package com.dramero;

import com.github.nkzawa.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On every connect of the room socket (it runs on the socket's thread): listens for the room's
 * messages, then joins the room with "cf_masuk".
 */
class ChatConnectListener implements Emitter.Listener {

	final CF cf;

	ChatConnectListener(CF cf) {
		this.cf = cf;
	}

	@Override
	public void call(Object... args) {
		// Dropped first, so a reconnect does not add a second listener.
		cf.socket.off("cf_pesan");
		cf.socket.on("cf_pesan", new ChatRoomMessageListener(cf));

		// A failed put is only logged, so cf_masuk is still emitted with whatever keys were set
		// before it.
		JSONObject masuk = new JSONObject();
		try {
			masuk.put("uid", cf.firstSetting);
			masuk.put("sesi", cf.token);
			masuk.put("nama", cf.userName);
			masuk.put("foto", cf.userPhoto);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cf.socket.emit("cf_masuk", masuk);
	}
}
