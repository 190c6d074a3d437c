/*
 * Copies friends from a JSON reply into the local "teman" table off the UI thread, then reports
 * the result and moves to the contact list. The caller must set json and dialog before execute.
 * doInBackground runs syncContacts, and onPostExecute passes its status to showSyncResult, which
 * dismisses that dialog, shows a toast, opens Pages_Kontak and finishes Main.
 */
package com.dramero;

import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.dramero.dapur.MsgrDatabaseHelper;

import org.json.JSONArray;
import org.json.JSONObject;

class ContactSyncTask extends AsyncTask
{
	final Main activity;
	public String json;
    public ProgressDialog dialog;

	
	ContactSyncTask(
		Main activity
		) {
		this.activity = activity;
		
	}

	/**
	 * Returns "ok" only when every item parses; any exception returns "tidak", and rows inserted
	 * before the failure stay. Friends whose uid already exists are skipped, so a repeated sync
	 * adds only new ones.
	 */
	protected String syncContacts(String... strings)
	{
		String doneStatus = "tidak";

		try
		{
			JSONArray json_data = new JSONArray(json);
			for(int i = 0; i < json_data.length(); i++) { 
				JSONObject item = json_data.getJSONObject(i); 
				JSONArray friends = new JSONArray(item.getString("data")); 
				for(int x = 0; x < friends.length(); x++) { 
					JSONObject friend = friends.getJSONObject(x); 
								
					MsgrDatabaseHelper mOpenHelper = new MsgrDatabaseHelper(activity);
					SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
					try {
					String checkSQL = "SELECT uid FROM teman WHERE uid=? LIMIT 1";
					Cursor checkCursor = mDb.rawQuery(checkSQL, new String[] { friend.getString("uid") });
					
					if (checkCursor != null) {
						boolean isExist = checkCursor.moveToFirst();
				
						if(!isExist) { //if id not exixt then insert
							// The reply's "foto" value is stored in the foto_sedang column.
							mDb.execSQL("INSERT INTO teman (uid,nama,kota, foto_kecil, foto_sedang, foto_besar) VALUES (?,?,?,?,?,?)",
									new Object[] { friend.getString("uid"), friend.getString("nama"), friend.getString("kota"), friend.getString("foto_kecil"), friend.getString("foto"), friend.getString("foto_besar") });
						}        
						checkCursor.close();
					}
					} finally {
				// The database is closed after each friend and opened again for the next one.
				mDb.close();
					}
				}
			}
		
			doneStatus = "ok";
		
		} catch(Exception e) {						
			doneStatus = "tidak";
		}  
				
				
				
			return doneStatus;
	}

	protected void showSyncResult(String status)
	{
		dialog.dismiss();
		
		if (status.equals("ok")) {						
			Toast.makeText(activity, "Berhasil di perbaharui", Toast.LENGTH_LONG).show();
		} else {						
			Toast.makeText(activity, "Gagal di perbaharui", Toast.LENGTH_LONG).show();
		}
		
		Intent intent = new Intent(activity, Pages_Kontak.class);
		activity.startActivity(intent);
		activity.finish();
	}
	@Override
	protected Object doInBackground(Object[] params) { return syncContacts((String[])params); }
	@Override
	protected void onPostExecute(Object result) { showSyncResult((String)result); }
}
