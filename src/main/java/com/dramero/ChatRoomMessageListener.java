/*
 * Carries socket messages over to the receiving side as an in-app broadcast.
 */
package com.dramero;

import android.content.Intent;

import com.github.nkzawa.emitter.Emitter;

/**
 * Passes each room message ("cf_pesan", on the socket's thread) to CF as the broadcast
 * com.dramero.aksi.cf_kirim_pesan, extra "pesan" = the message's JSON text.
 */
class ChatRoomMessageListener implements Emitter.Listener {

	final CF cf;

	ChatRoomMessageListener(CF cf) {
		this.cf = cf;
	}

	@Override
	public void call(Object... args) {
		Intent intent = new Intent();
		intent.setAction("com.dramero.aksi.cf_kirim_pesan");
		// setPackage limits delivery to this app's own receivers.
		intent.setPackage(cf.getPackageName());
		// Only args[0] is read; an event with no arguments throws here.
		intent.putExtra("pesan", args[0].toString());
		cf.sendBroadcast(intent);
	}
}
