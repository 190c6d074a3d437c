/*
 * Acts on the option picked in the chat row dialog for the stored position. Index 1 deletes the
 * chat, and any other index opens the contact's profile.
 */
package com.dramero;

import android.content.DialogInterface;
import android.content.Intent;

import com.dramero.dapur.MsgrClient;
import com.loopj.android.http.RequestParams;

class LongClickDialogListener implements DialogInterface.OnClickListener {
    final ChatItemLongClickListener parent;
    final int position;

    LongClickDialogListener(ChatItemLongClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        if (item == 1) {
            // The uid is captured before the lists shrink, because after the removals this
            // position points at the next chat.
            String uid = (String) parent.loader.uids.get(position);
            RequestParams params = new RequestParams();
            params.add("uid", uid);
            parent.loader.uids.remove(position);
            parent.loader.names.remove(position);
            parent.loader.photos.remove(position);
            parent.loader.messages.remove(position);
            parent.loader.readFlags.remove(position);
            parent.loader.times.remove(position);
            // The row disappears at once. The server call follows, and the local table cleanup in
            // DeleteChatResponseHandler runs only on a successful reply.
            parent.adapter.notifyDataSetChanged();
            MsgrClient.sendPost(parent.loader.activity.buildUrl("hapus_pesan_semua"), params, new DeleteChatResponseHandler(this, uid));
        } else {
            Intent lihatProf = new Intent(parent.loader.activity, LihatProfile.class);
            lihatProf.putExtra("foto", parent.loader.photos.get(position).toString());
            lihatProf.putExtra("nama", parent.loader.names.get(position).toString());
            lihatProf.putExtra("uid", parent.loader.uids.get(position).toString());
            // The chat lists hold no city, so an empty string is sent.
            lihatProf.putExtra("kota", "");
            lihatProf.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            parent.loader.activity.startActivity(lihatProf);
        }
    }
}
