/*
 * Reads a cached profile for LihatProfile off the UI thread. doInBackground looks up the
 * profile_user row for activity.userId and returns its json text, or null if there is none.
 * onPostExecute then either calls loadProfile(false) on the activity or parses the text and shows
 * it.
 */
package com.dramero;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.dramero.dapur.MsgrDatabaseHelper;

import org.json.JSONArray;

class ProfileCacheTask extends AsyncTask
{
	final LihatProfile activity;
	
	private SQLiteDatabase database;
	
	private MsgrDatabaseHelper dbHelper;
	
	
	ProfileCacheTask(
		LihatProfile activity
		) {
		this.activity = activity;
		dbHelper = new MsgrDatabaseHelper(activity);
		
	}

	protected String loadProfileJson(String... s)
	{
		database = dbHelper.getWritableDatabase();
		Cursor cursor = database.rawQuery("SELECT * FROM profile_user WHERE uid=? LIMIT 1", new String[] { String.valueOf(activity.userId) });                    
		cursor.moveToFirst();
		int count = cursor.getCount();
		try {
		// Because of LIMIT 1, count is either 0 or 1; 0 means no cached row exists.
		if (count == 1) {
			return cursor.getString(cursor.getColumnIndex("json")).toString();
			
		} else {
			return null;
		}
		} finally {
			cursor.close();
		}
	}

	protected void handleResult(String json)
	{
		super.onPostExecute(json);
		if (json == null) {
			activity.loadProfile(false);
			
		} else {
			try
			{
				JSONArray thisItem = new JSONArray(json);
				activity.showProfile(thisItem);
									
			} catch (Exception ex) {
				
			}
		}
		
	}
	@Override
	protected Object doInBackground(Object[] params) { return loadProfileJson((String[])params); }
	@Override
	protected void onPostExecute(Object result) { handleResult((String)result); }
}
