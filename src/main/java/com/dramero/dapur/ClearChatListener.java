/*
 * When the socket event fires, ignores its arguments and broadcasts a clear-chat action with extra
 * "baru" set to "1", limited to this app's package by setPackage.
 */
package com.dramero.dapur;

import android.content.Intent;

import com.github.nkzawa.emitter.Emitter;

class ClearChatListener implements Emitter.Listener {
    final TerhubungTerus owner;

    ClearChatListener(TerhubungTerus terhubungTerus) {
        owner = terhubungTerus;
    }

    @Override
    public void call(Object... objects) {
        Intent intent = new Intent("com.pesan_list_hapus_chat_ooiya");
        intent.setPackage(owner.getPackageName());
        intent.putExtra("baru","1");
        owner.sendBroadcast(intent);
    }
}
