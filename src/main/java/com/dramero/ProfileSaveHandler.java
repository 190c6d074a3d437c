/*
 * Shows a fetched profile on LihatProfile and caches the reply in profile_user, keyed by
 * activity.userId, where ProfileCacheTask reads it. A failure shows a short toast. onStart and
 * onRetry are overridden with empty bodies, so they do nothing here.
 */
package com.dramero;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.dramero.dapur.MsgrDatabaseHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;

class ProfileSaveHandler extends JsonHttpResponseHandler
{
	final LihatProfile activity;
	
	
	ProfileSaveHandler(
		LihatProfile activity
		) {
		this.activity = activity;
		
	}

	@Override
	public void onRetry(int retryNo)
	{
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response)
	{
				// The profile is shown before caching, so it is already on screen if a database
				// step then throws.
				activity.showProfile(response);
				
				//jalankan query update ke sqlite
				MsgrDatabaseHelper mOpenHelper = new MsgrDatabaseHelper(activity);
				SQLiteDatabase mDb = mOpenHelper.getReadableDatabase();
	    		String checkSQL = "SELECT uid FROM profile_user WHERE uid=? LIMIT 1";
			    Cursor checkCursor = mDb.rawQuery(checkSQL, new String[] { String.valueOf(activity.userId) });
			    // The existence check chooses between update and insert; both paths write the
			    // whole reply as json text.
			    boolean isExist = checkCursor.moveToFirst();
			    checkCursor.close();
			    
			    if(isExist) {
				    //update 
				   ContentValues args = new ContentValues();
					args.put("uid", activity.userId);
					args.put("json", response.toString());								   
										
					// CONFLICT_REPLACE, here and on the insert, makes a constraint clash replace
					// the conflicting row instead of failing.
					mDb.updateWithOnConflict(
							"profile_user", //table name
							args, //set value
							"uid=?", //where clause
							new String[] { String.valueOf(activity.userId) }, //where value
							SQLiteDatabase.CONFLICT_REPLACE); //conflict             		    
			    	
			    } else { 
			   	///insert
					ContentValues args = new ContentValues();
					args.put("uid", activity.userId);
					args.put("json", response.toString());								
					mDb.insertWithOnConflict("profile_user", null, args, SQLiteDatabase.CONFLICT_REPLACE);
			    }
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {	
		
			Toast.makeText(activity, "Profile tidak tersedia", Toast.LENGTH_SHORT).show();
					
	}

	@Override
	public void onStart()
	{
	}
}
