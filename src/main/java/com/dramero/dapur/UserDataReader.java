/*
 * Reads the logged-in user's record from the users table, whose data column holds a JSON array.
 * getUserProfile flattens it into a list of strings, and getSession extracts the session string.
 * Each call opens a fresh readable database, calls onCreate on it, queries the first row, and
 * closes cursor and database in a finally block.
 */
package com.dramero.dapur;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserDataReader {

    MsgrDatabaseHelper dbHelper;
    SQLiteDatabase database;

    public List getUserProfile(Context context) throws JSONException {
        List<String> profil = new ArrayList();
        dbHelper = new MsgrDatabaseHelper(context);
        database = dbHelper.getReadableDatabase();
        dbHelper.onCreate(database);
        Cursor c = database.rawQuery("SELECT * FROM users LIMIT 1", null);

        try {
        if (c != null && c.moveToFirst()) {
            String jsonData = c.getString(c.getColumnIndex("data")).toString();
            JSONArray perwakilanJson = new JSONArray(jsonData);
            // Each array element adds six strings in fixed order: id, email, sesi, nama, foto,
            // kota. Index 2 is the session, and a two-element array yields twelve entries.
            for (int i = 0; i < perwakilanJson.length(); i++) {
                JSONObject json = perwakilanJson.getJSONObject(i);
                profil.add(json.getString("id").toString());
                profil.add(json.getString("email").toString());
                profil.add(json.getString("sesi").toString());
                profil.add(json.getString("nama").toString());
                // The photo comes from the row's foto column, not from the JSON, so every element
                // adds the same value.
                profil.add(c.getString(c.getColumnIndex("foto")).toString());
                profil.add(json.getString("kota").toString());
            }
        } else {
            // With no row the result is null rather than an empty list, so callers must check for
            // null.
            profil = null;

        }
        } finally {
            c.close();
            database.close();
        }
        return profil;
    }

    public String getSession(Context context) throws JSONException {
        String sesi = null;
        dbHelper = new MsgrDatabaseHelper(context);
        database = dbHelper.getReadableDatabase();
        dbHelper.onCreate(database);
        Cursor c = database.rawQuery("SELECT * FROM users LIMIT 1", null);

        try {
        if (c != null && c.moveToFirst()) {
            sesi = c.getString(c.getColumnIndex("data")).toString();
            JSONArray perwakilanJson = new JSONArray(sesi);
            for (int i = 0; i < perwakilanJson.length(); i++) {
                JSONObject json = perwakilanJson.getJSONObject(i);
                // With several elements, the last element's sesi is returned. With an empty array
                // the raw data string itself is returned, and with no row the result is null.
                sesi = json.getString("sesi").toString();

            }
        }
        } finally {
            c.close();
            database.close();
        }
        return sesi;
    }
}
