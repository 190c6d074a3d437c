/*
 * Merges the server's recent-chat array into the pesan_akhir table, one row per uid. A COUNT
 * lookup on the uid field decides between INSERT and UPDATE. After the merge, a loader flagged
 * with reloadFlag 1 gets new lists and reruns loadChats. Any swipe layout given to that loader has
 * its refreshing indicator stopped.
 */
package com.dramero;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dramero.dapur.MsgrDatabaseHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ChatListResponseHandler extends JsonHttpResponseHandler {
    final ChatListLoader loader;
    final Pages_Kontak activity;

    ChatListResponseHandler(ChatListLoader loader, Pages_Kontak activity) {
        this.loader = loader;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        try {
            MsgrDatabaseHelper dbHelper = new MsgrDatabaseHelper(loader.activity);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            for (int x = 0; x < response.length(); x++) {
                JSONObject jsonobject = response.getJSONObject(x);
                String query = "SELECT COUNT(id) FROM pesan_akhir WHERE uid=?";
                Cursor rowCheck = db.rawQuery(query, new String[]{jsonobject.getString("uid")});
                // COUNT always returns one row, so moveToFirst lands on it; a count of 0 means
                // this uid has no row yet.
                rowCheck.moveToFirst();
                int chatExists = rowCheck.getInt(0);
                rowCheck.close();
                if (chatExists == 0) {
                    db.execSQL("INSERT INTO pesan_akhir (terakhir, uid, nama, foto, isi, lihat) VALUES (?, ?, ?, ?, ?, ?)",
                            new Object[]{jsonobject.getString("tgl"), jsonobject.getString("uid"), jsonobject.getString("nama"),
                                    jsonobject.getString("foto"), jsonobject.getString("isi"), jsonobject.getString("lihat")});
                } else {
                    // The JSON key tgl is stored in the terakhir column, which loadChats sorts on,
                    // newest first.
                    db.execSQL("UPDATE pesan_akhir SET terakhir=?, nama=?,foto=?,isi=?,lihat=? WHERE uid=?",
                            new Object[]{jsonobject.getString("tgl"), jsonobject.getString("nama"), jsonobject.getString("foto"),
                                    jsonobject.getString("isi"), jsonobject.getString("lihat"), jsonobject.getString("uid")});
                }
            }
            db.close();
            dbHelper.close();
        } catch (Exception jex) {
            jex.printStackTrace();
        }
        if (loader.reloadFlag == 1) {
            // New lists replace the old ones so loadChats does not append onto the rows already
            // shown; the adapter built there sees only the new lists.
            loader.names = new ArrayList();
            loader.messages = new ArrayList();
            loader.uids = new ArrayList();
            loader.photos = new ArrayList();
            loader.readFlags = new ArrayList();
            loader.times = new ArrayList();
            loader.loadChats();
        }
        if (loader.refreshLayout != null) {
            loader.refreshLayout.setRefreshing(false);
        }
    }
}
