/*
 * Handles a socket event carrying a description update. It first rebroadcasts the raw payload to
 * this app's own receivers. It then parses the payload as JSON and stores each update row in the
 * local database. Parse and storage errors are caught and printed, so they can't undo a broadcast
 * already sent.
 */
package com.dramero.dapur;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.github.nkzawa.emitter.Emitter;

import org.json.JSONArray;
import org.json.JSONObject;

class DescriptionUpdateHandler implements Emitter.Listener {

    final TerhubungTerus service;

    DescriptionUpdateHandler(TerhubungTerus terhubungTerus) {
        service = terhubungTerus;
    }

    @Override
    public void call(Object... args) {
        Intent i = new Intent();
        i.setAction("com.dramero.aksi.deskripsibaru");
        i.setPackage(service.appContext.getPackageName());
        i.putExtra("isi", args[0].toString());
        // The broadcast goes out before parsing, so this app's receivers get the raw payload even
        // when it isn't valid JSON.
        service.appContext.sendBroadcast(i);
        /*rekam json asli ke database*/
        try {
            // Wrapping the payload in brackets lets one loop take a single object or several
            // comma-separated objects; "{...}" becomes a one-element array.
            JSONArray array = new JSONArray("[" + args[0].toString() + "]");

            for (int j = 0; j < array.length(); j++) {
                JSONObject obj = array.getJSONObject(j);
                // A helper and a writable database are opened for each object and closed after its
                // insert.
                MsgrDatabaseHelper db_helper = new MsgrDatabaseHelper(service.appContext);
                SQLiteDatabase db = db_helper.getWritableDatabase();

                ContentValues initialValues = new ContentValues();
                initialValues.put("uid", obj.getString("uid").toString());
                initialValues.put("tgl", obj.getString("tgl").toString());
                initialValues.put("isi", obj.getString("isi").toString());
                // CONFLICT_IGNORE skips a row that breaks a constraint of the updates table
                // instead of raising an error.
                db.insertWithOnConflict("updates", null, initialValues, SQLiteDatabase.CONFLICT_IGNORE);
                db.close();
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
