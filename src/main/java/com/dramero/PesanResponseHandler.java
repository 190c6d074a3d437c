/*
 * Handles the server reply after the user sends a message. The first array element is saved in the
 * local pesan table as sent by the user to the friend. The friend's last-message time in
 * pesan_akhir and teman is set to the reply date, and the conversation is reloaded with a new
 * PesanLoadTask. The player passed in is stopped as soon as the reply arrives.
 */
package com.dramero;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.util.Log;

import com.dramero.dapur.MsgrDatabaseHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PesanResponseHandler extends JsonHttpResponseHandler {

	final Pages_Pesan page;
	final MediaPlayer player;
	
	PesanResponseHandler(Pages_Pesan page, MediaPlayer player) {
		this.page = page;
		this.player = player;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        player.stop();
        try {
            // A missing key or an empty array throws JSONException, which skips the database steps
            // but not the reload below.
            JSONObject reply = response.getJSONObject(0);
            String tipe = reply.getString("tipe");
            String post_id = reply.getString("id");
            String tgl = reply.getString("tgl");
            reply.getString("dari");
            String pesan = reply.getString("pesan");
            
            MsgrDatabaseHelper mDatabaseOpenHelper = new MsgrDatabaseHelper(page);
            SQLiteDatabase mDB = mDatabaseOpenHelper.getWritableDatabase();
    		ContentValues mNewValues = new ContentValues();
    		mNewValues.put("id", post_id);
    		mNewValues.put("tipe", tipe);
    		mNewValues.put("uid", page.friendUid);
    		mNewValues.put("tgl", tgl);
    		mNewValues.put("dari", page.myUid);
    		mNewValues.put("pesan", pesan);
    		
            // Replace on conflict, so a row with the same id is overwritten instead of added
            // twice.
            mDB.insertWithOnConflict("pesan", null, mNewValues, SQLiteDatabase.CONFLICT_REPLACE);
            String query = "SELECT COUNT(id) FROM pesan_akhir WHERE uid=?";
            Cursor cursor = mDB.rawQuery(query, new String[]{String.valueOf(page.friendUid)});
            cursor.moveToFirst();
            // Keeps one pesan_akhir row per friend: it is inserted the first time, and later only
            // its time changes.
            if (cursor.getInt(0)==0){
            	// belum ada
            	mDB.execSQL("INSERT INTO pesan_akhir (terakhir, uid, nama, foto) VALUES (?, ?, ?, ?)",
            			new Object[]{tgl, page.friendUid, page.friendName, page.friendPhoto});
            } else {
            	// sudah ada
            	mDB.execSQL("UPDATE pesan_akhir SET terakhir=? WHERE uid=?", new Object[]{tgl, page.friendUid});
            }
            cursor.close();
            mDB.execSQL("UPDATE teman SET update_akhir=? WHERE uid=?", new Object[]{tgl, page.friendUid});
            mDB.close();
            mDatabaseOpenHelper.close();
        } catch (JSONException e) {
        	Log.e("ECCC",e.toString());
            e.printStackTrace();
        }
        // Runs whether or not parsing succeeded. refresh is false, so the list is rebuilt and
        // scrolled to the newest message.
        PesanLoadTask pesanLoadTask = new PesanLoadTask(page);
        pesanLoadTask.execute(new String[0]);
	}
	
}
