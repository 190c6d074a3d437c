package com.dramero;

import android.database.sqlite.SQLiteDatabase;

import com.dramero.dapur.MsgrDatabaseHelper;

import org.apache.http.Header;
import org.json.JSONArray;

class DeleteChatResponseHandler extends com.c.a.a.q {
    final String uid;
    final LongClickDialogListener listener;

    DeleteChatResponseHandler(LongClickDialogListener listener, String uid) {
        this.listener = listener;
        this.uid = uid;
    }

    @Override
    public void a(int statusCode, Header[] headers, JSONArray response) {
        super.a(statusCode, headers, response);
        MsgrDatabaseHelper dbHelper = new MsgrDatabaseHelper(listener.parent.loader.activity);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Runs whatever the response holds. The summary row goes first, then every message where
        // the contact appears in uid or dari.
        db.execSQL("DELETE FROM pesan_akhir WHERE uid=?", new Object[]{uid});
        db.execSQL("DELETE FROM pesan WHERE uid=? OR dari=?", new Object[]{uid, uid});
        db.close();
        dbHelper.close();
    }
}
