package com.dramero;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * On every connect of the room socket (it runs on the socket's thread): listens for the room's
 * messages, then joins the room with "cf_masuk".
 */
class ChatConnectListener implements com.a.a.b.b {

	final CF cf;

	ChatConnectListener(CF cf) {
		this.cf = cf;
	}

	@Override
	public void a(Object... args) {
		// Dropped first, so a reconnect does not add a second listener.
		cf.socket.a("cf_pesan");
		cf.socket.a("cf_pesan", new ChatRoomMessageListener(cf));

		JSONObject masuk = new JSONObject();
		try {
			masuk.put("uid", cf.firstSetting);
			masuk.put("sesi", cf.token);
			masuk.put("nama", cf.userName);
			masuk.put("foto", cf.userPhoto);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cf.socket.a("cf_masuk", masuk);
	}
}
