package com.dramero.dapur;

/**
 * Logs a disconnect line through the owner. The event arguments are ignored.
 */
class DisconnectListener implements com.a.a.b.b {
    final TerhubungTerus owner;

    DisconnectListener(TerhubungTerus terhubungTerus) {
        owner = terhubungTerus;
    }

    @Override
    public void a(Object... objects) {
        owner.logStatus("! Koneksi terputus..");
    }
}
