/*
 * Handles the login reply for Main. It parses the user fields, replaces the stored user in the
 * local users table, and then calls loadFriendProfile with the session and id. Both failure
 * overloads lead into the string overload.
 */
package com.dramero;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.dramero.dapur.MsgrDatabaseHelper;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the logged-in user in users, then loads the friend profile; the progress dialog closes
 * whether login worked or not, also when the request itself fails.
 */
class LoginResponseHandler extends JsonHttpResponseHandler
{
	final Main activity;
	final ProgressDialog dialog;
	
	
	LoginResponseHandler(
		Main activity,
		ProgressDialog dialog
		) {
		this.activity = activity;
		this.dialog = dialog;
		
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
		boolean gagal = response.length() == 0;
		
		super.onSuccess(statusCode, headers, response);

		try {
			
				// Fields start empty, and thisUmur is never set from the reply, so the stored umur
				// is always "".
				String uid = "";
				String nickname = "";
				String thisNama = "";
				String kota = "";
				String thisUmur = "";
				String thisNegara = "";
				String tglUpdate = "";
				String thisView = "";
				String thisAgama = "";
				String thisFoto = "";
				String thisFotoBesar = "";
				String thisSesi = "";
				
				String thisSesi2 = "";
				String thisId2 = "";
				
				// Each item overwrites the fields, so the last one wins; an empty array leaves
				// gagal true and shows the first toast.
				for (int i=0; i < response.length(); i++) {
				 
					 JSONObject json_data = response.getJSONObject(i);
					
					 
					 if (json_data.getString("id") == null) {
						 gagal = true;
					 } else {
						 gagal = false;
						 
						 nickname = json_data.getString("nickname");
						 thisNama = json_data.getString("nama");
						 thisNegara = json_data.getString("negara");
						 tglUpdate = json_data.getString("tglupdate");
						 thisView = json_data.getString("jumlah_lihat");
						 thisAgama = json_data.getString("agama");
						 kota = json_data.getString("kota");
						 thisFoto = json_data.getString("foto");
						 thisFotoBesar = json_data.getString("foto_besar");
						 thisSesi = json_data.getString("sesi");
						 uid = json_data.getString("id");
						 
					 }
					 // thisSesi2 and thisId2 are read from every item whatever gagal holds, so
					 // they keep the last item's values. A missing key throws here and shows the
					 // "(2x)" toast.
					 thisSesi2 = json_data.getString("sesi");
					 thisId2 = json_data.getString("id");					 
					 
				}
				
				
				// DELETE followed by INSERT leaves users with just this one row, holding the last
				// item's fields and the whole reply text in data.
				if (!gagal) {
				
	    			MsgrDatabaseHelper mOpenHelper = new MsgrDatabaseHelper(activity);
	    		    SQLiteDatabase mDb = mOpenHelper.getWritableDatabase();
	    		    //delete existing data
	    		   	mDb.execSQL("DELETE FROM users");
	    		   	String thisData = response.toString();
	    		   	mDb.execSQL("INSERT INTO users (uid, data, nickname, nama, umur, negara, tglupdate, view, agama,kota,foto,foto_besar,sesi) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)",
	    		   			new Object[] { uid, thisData, nickname, thisNama, thisUmur, thisNegara, tglUpdate, thisView, thisAgama, kota, thisFoto, thisFotoBesar, thisSesi });
	    		    mDb.close();
	    		    
	    		    activity.loadFriendProfile(thisSesi2, thisId2);
	    		
				} else {
					Toast.makeText(activity, "Tidak bisa login!", Toast.LENGTH_LONG).show();
				}

		} catch(Exception ex) {						
			// A JSONException, including one from a missing field, or a database error lands here;
			// the dialog is still dismissed below.
			Toast.makeText(activity, "Tidak bisa login! (2x)", Toast.LENGTH_LONG).show();
		}
					
		dialog.dismiss();
		
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		Toast.makeText(activity, "Tidak bisa login!", Toast.LENGTH_LONG).show();
		dialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
		// A failure that comes with a JSON error body is routed to the string overload, so both
		// failure paths show the same toast.
		onFailure(statusCode, headers, (String) null, throwable);
	}
}
