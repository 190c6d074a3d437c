/*
 * Applies a profile photo reply. For each array element, it loads the base URL plus foto_profile
 * into the activity's profileImage with Picasso. It then writes foto_sedang and foto_besar to the
 * local users table.
 */
package com.dramero;

import android.database.sqlite.SQLiteDatabase;

import com.dramero.dapur.AppHelper;
import com.dramero.dapur.MsgrDatabaseHelper;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class PhotoUpdateResponseHandler extends JsonHttpResponseHandler {
    final Pages_Kontak activity;

    PhotoUpdateResponseHandler(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        try {
            for (int x = 0; x < response.length(); x++) {
                JSONObject jsonobject = response.getJSONObject(x);
                Picasso.with(activity).load(new AppHelper().baseUrl + jsonobject.getString("foto_profile")).into(activity.profileImage);
                MsgrDatabaseHelper dbHelper = new MsgrDatabaseHelper(activity);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                try {
                // The UPDATE has no WHERE clause, so every users row gets these two values.
                db.execSQL("UPDATE users SET foto = ?,foto_besar=?",
                        new Object[]{jsonobject.getString("foto_sedang"), jsonobject.getString("foto_besar")});
                } finally {
                db.close();
                dbHelper.close();
                }
            }
        } catch (Exception ignored) {
        }
    }
}
