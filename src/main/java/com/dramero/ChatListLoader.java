/*
 * Builds the recent-chats list. The constructor fires a GET of pesan_list, whose
 * ChatListResponseHandler upserts rows into the local pesan_akhir table, and it immediately calls
 * loadChats to fill six parallel lists from that table and bind them to the activity's ListView.
 * The lists share one index per chat and are read and edited by the click, long-click and delete
 * classes. Callers that set reloadFlag to 1 after construction make the pending response clear the
 * lists and run loadChats again over the fresh rows.
 */
package com.dramero;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dramero.dapur.MessageListAdapter;
import com.dramero.dapur.MsgrClient;
import com.dramero.dapur.MsgrDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

class ChatListLoader {
    final Pages_Kontak activity;
    List names;
    List messages;
    List uids;
    List photos;
    List readFlags;
    List times;
    SwipeRefreshLayout refreshLayout;
    /**
     * Set to 1 just before the check, so the server request is always sent.
     */
    private int mode;
    /**
     * Still 0 when the constructor checks it, so loadChats runs at once from the cached table; a 1
     * set afterwards is read later by the response handler.
     */
    public int reloadFlag;

    ChatListLoader(Pages_Kontak activity, SwipeRefreshLayout refreshLayout) {
        this.activity = activity;
        names = new ArrayList();
        messages = new ArrayList();
        uids = new ArrayList();
        photos = new ArrayList();
        readFlags = new ArrayList();
        times = new ArrayList();
        mode = 1;
        reloadFlag = 0;
        this.refreshLayout = null;
        if (refreshLayout != null) {
            this.refreshLayout = refreshLayout;
        }
        if (mode == 1) {
            MsgrClient.sendGet(activity.buildUrl("pesan_list"), null, new ChatListResponseHandler(this, activity));
        }
        if (reloadFlag == 0) {
            loadChats();
        }
    }

    final void loadChats() {
        MsgrDatabaseHelper dbHelper = new MsgrDatabaseHelper(activity);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor lastChat = db.rawQuery("SELECT * FROM pesan_akhir ORDER BY terakhir DESC", null);
        if (lastChat.moveToFirst()) {
            do {
                String uid = lastChat.getString(lastChat.getColumnIndex("uid"));
                String nama = lastChat.getString(lastChat.getColumnIndex("nama"));
                String isi = lastChat.getString(lastChat.getColumnIndex("isi"));
                String foto = lastChat.getString(lastChat.getColumnIndex("foto"));
                String terakhir = lastChat.getString(lastChat.getColumnIndex("terakhir"));
                String lihat = lastChat.getString(lastChat.getColumnIndex("lihat"));
                uids.add(uid);

                names.add(nama);

                // The text null becomes 0 and any other value becomes 1.
                if (lihat.equals("null")) {
                    lihat = "0";
                } else {
                    lihat = "1";
                }
                readFlags.add(lihat);

                messages.add(isi);

                photos.add(foto);

                times.add(terakhir);
            } while (lastChat.moveToNext());
        }
        lastChat.close();
        db.close();
        dbHelper.close();
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) activity.findViewById(R.id.refresh_ulang);
        ListView lastChatList = activity.lastChatList;
        // Each call makes the list visible, hides the info_obrolan panel, and attaches a new
        // adapter and listeners over the current lists.
        lastChatList.setVisibility(ListView.VISIBLE);
        swipeRefreshLayout.setOnRefreshListener(new RefreshLayoutListener(this, swipeRefreshLayout));
        LinearLayout infoObrolan = (LinearLayout) activity.findViewById(R.id.info_obrolan);
        infoObrolan.setVisibility(LinearLayout.GONE);
        MessageListAdapter lastChatAdapter = new MessageListAdapter(activity, uids, names, messages, photos, readFlags, times);
        activity.lastChatList.setAdapter(lastChatAdapter);
        lastChatList.setOnItemClickListener(new ChatItemClickListener(this));
        lastChatList.setOnItemLongClickListener(new ChatItemLongClickListener(this, lastChatAdapter));
    }
}
