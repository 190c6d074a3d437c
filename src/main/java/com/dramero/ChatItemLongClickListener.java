/*
 * Answers a long press on a chat row with a two-option dialog, whose choice is handled by
 * LongClickDialogListener with this object and the row position.
 */
package com.dramero;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.dramero.dapur.MessageListAdapter;

class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatListLoader loader;
    final MessageListAdapter adapter;

    ChatItemLongClickListener(ChatListLoader loader, MessageListAdapter adapter) {
        this.loader = loader;
        this.adapter = adapter;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> av, View v, int position, long id) {
        // Index 0 opens the profile and index 1 deletes; LongClickDialogListener branches on these
        // indices.
        final CharSequence[] items = {
                "Lihat Profile", "Hapus"
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(loader.activity);
        builder.setTitle("Pilihan");
        builder.setItems(items, new LongClickDialogListener(this, position));
        builder.show();
        // Returning true consumes the long press, so the ordinary item click does not also fire.
        return true;
    }
}
