/*
 * On disconnect, only writes a connection-lost line through the owner's logStatus; the event
 * arguments are not read.
 */
package com.dramero.dapur;

import com.github.nkzawa.emitter.Emitter;

class DisconnectListener implements Emitter.Listener {
    final TerhubungTerus owner;

    DisconnectListener(TerhubungTerus terhubungTerus) {
        owner = terhubungTerus;
    }

    @Override
    public void call(Object... objects) {
        owner.logStatus("! Koneksi terputus..");
    }
}
