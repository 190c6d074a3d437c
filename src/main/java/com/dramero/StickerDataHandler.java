/*
 * Handles a reply listing sticker categories. First it shows the sticker grid from the lists given
 * at construction and makes a tap send the chosen sticker. It then stores every sticker in each
 * category's embedded list into sticker_saya and closes the database it was given, so that
 * database must stay open until this callback runs.
 */
package com.dramero;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;

import com.dramero.dapur.StickerGridAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class StickerDataHandler extends JsonHttpResponseHandler
{
	final Pages_Pesan activity;
	final SQLiteDatabase database;
	final List names, stickers, dirs;
	StickerDataHandler(Pages_Pesan host, List names, List stickers, List dirs, SQLiteDatabase db)
	{
		super();
		activity = host;
		this.names = names;
		this.stickers = stickers;
		this.dirs = dirs;
		this.database = db;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
	    super.onSuccess(statusCode, headers, response);
	    // The grid uses the constructor's lists, built before the rows below are inserted.
	    StickerGridAdapter adapter = new StickerGridAdapter(activity, names, stickers, dirs);
		GridView grid=(GridView)activity.findViewById(R.id.dialog_sticker_gridimage);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new StickerPickListener(this));
		try{
			for(int i=0;i<response.length();i++)
			{
				JSONObject jObj = response.getJSONObject(i);
				// sticker_data is read as a string and parsed as its own JSON array.
				JSONArray stickerData = new JSONArray(jObj.getString("sticker_data"));
				for(int k=0;k<stickerData.length();k++)
				{
					
					JSONObject nObj = stickerData.getJSONObject(k);
					ContentValues values = new ContentValues();
						values.put("id", nObj.getString("idsticker"));
						values.put("idkat", jObj.getString("idkat"));
						values.put("sticker", nObj.getString("filename"));
						values.put("dir", jObj.getString("dir"));
					// A row that conflicts with an existing one replaces it, so repeated downloads
					// do not fail.
					database.insertWithOnConflict("sticker_saya", null, values, SQLiteDatabase.CONFLICT_REPLACE);
					}
				}
			}
		catch(Exception e)
		{
			
		}
			// After the loop, ended normally or by a caught exception.
			database.close();
	}
}
