/*
 * Handles the server reply to a delete request for one message. When the request succeeds with a
 * JSON array, the local pesan row with the same id is removed, so the local copy is only deleted
 * after the server has answered.
 */
package com.dramero;

import android.database.sqlite.SQLiteDatabase;

import com.dramero.dapur.MsgrDatabaseHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

class PesanDeleteResponseHandler extends JsonHttpResponseHandler {

	final PesanLoadTask task;
	final String messageId;
	
	PesanDeleteResponseHandler(PesanLoadTask task, String messageId){
		this.task = task;
		this.messageId = messageId;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        super.onSuccess(statusCode, headers, response);
        
        MsgrDatabaseHelper mDatabaseOpenHelper = new MsgrDatabaseHelper(task.page);
        SQLiteDatabase mDB = mDatabaseOpenHelper.getWritableDatabase();
        
		mDB.execSQL("DELETE FROM pesan WHERE id=?", new Object[]{messageId});
		mDB.close();
		mDatabaseOpenHelper.close();
	}
	
}
