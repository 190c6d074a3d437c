/*
 * On connect, logs "Tersambung" through the owner, then emits "estab" with the owner's userId
 * under uid and authToken under sesi.
 */
package com.dramero.dapur;

import com.github.nkzawa.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

class ConnectListener implements Emitter.Listener {
    final TerhubungTerus owner;

    ConnectListener(TerhubungTerus terhubungTerus) {
        owner = terhubungTerus;
    }

    @Override
    public void call(Object... objects) {
        owner.logStatus("Tersambung");
        JSONObject sesi = new JSONObject();

        try {
            sesi.put("uid",this.owner.userId);
            sesi.put("sesi",this.owner.authToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        owner.socket.emit("estab", sesi);
    }
}
