/*
 * Copies new photo URLs from the reply into the local users table. For each reply item,
 * "foto_sedang" and "foto_besar" are written to foto and foto_besar of every users row, as the
 * UPDATE has no WHERE clause, so a later item overwrites an earlier one.
 */
package com.dramero;

import android.database.sqlite.SQLiteDatabase;

import com.dramero.dapur.MsgrDatabaseHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class FotoUpdateHandler extends JsonHttpResponseHandler
{
	final PagesGantiFoto activity;
	
	
	FotoUpdateHandler(
		PagesGantiFoto activity
		) {
		this.activity = activity;
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {

		super.onSuccess(statusCode, headers, response);

		try {				

				for (int i=0; i < response.length(); i++) {
				 
					 JSONObject json_data = response.getJSONObject(i);
					
					 	// A JSON error stops the loop with no message; the finally block still
					 	// closes the database opened for that item.
					 	MsgrDatabaseHelper dbMsgr = new MsgrDatabaseHelper(activity);
						SQLiteDatabase mDb = dbMsgr.getWritableDatabase();
						try {
						mDb.execSQL("UPDATE users SET foto = ?,foto_besar=?", new Object[] { json_data.getString("foto_sedang"), json_data.getString("foto_besar") });
						} finally {
						mDb.close();
						dbMsgr.close();
						}
					
				}
				
			} catch (Exception e) {
				
			} 
		}
}
