package com.dramero.dapur;

import android.content.Intent;

/**
 * Sends the clear-chat broadcast with baru set to "1". Event arguments are ignored.
 */
class ClearChatListener implements com.a.a.b.b {
    final TerhubungTerus owner;

    ClearChatListener(TerhubungTerus terhubungTerus) {
        owner = terhubungTerus;
    }

    @Override
    public void a(Object... objects) {
        Intent intent = new Intent("com.pesan_list_hapus_chat_ooiya");
        intent.setPackage(owner.getPackageName());
        intent.putExtra("baru","1");
        owner.sendBroadcast(intent);
    }
}
