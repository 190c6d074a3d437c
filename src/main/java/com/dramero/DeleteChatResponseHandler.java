/*
 * Once the server confirms a chat deletion, removes that uid's local data: its pesan_akhir summary
 * row and every pesan row where it appears as uid or dari. LongClickDialogListener has already
 * updated the in-memory lists and the adapter before sending the request, so nothing on screen
 * changes here.
 */
package com.dramero;

import android.database.sqlite.SQLiteDatabase;

import com.dramero.dapur.MsgrDatabaseHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

class DeleteChatResponseHandler extends JsonHttpResponseHandler {
    final String uid;
    final LongClickDialogListener listener;

    DeleteChatResponseHandler(LongClickDialogListener listener, String uid) {
        this.listener = listener;
        this.uid = uid;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        MsgrDatabaseHelper dbHelper = new MsgrDatabaseHelper(listener.parent.loader.activity);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("DELETE FROM pesan_akhir WHERE uid=?", new Object[]{uid});
        db.execSQL("DELETE FROM pesan WHERE uid=? OR dari=?", new Object[]{uid, uid});
        db.close();
        dbHelper.close();
    }
}
