/*
 * Loads the album reply into four parallel lists on PagesGantiFoto, then builds the photo grid
 * adapter and its tap and long-press listeners. Each item needs "id", "foto", "foto2" and
 * "foto_profile". A missing key ends parsing before the adapter is set, which leaves the grid as
 * it was.
 */
package com.dramero;

import com.dramero.dapur.AlbumPhotoAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class FotoListHandler extends JsonHttpResponseHandler
{
	final PagesGantiFoto activity;

	
	
	FotoListHandler(
		PagesGantiFoto activity
		) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response)
	{
		super.onSuccess(statusCode, headers, response);

		try
		{
			for (int i=0; i < response.length(); i++)
			{
				JSONObject thisItem = response.getJSONObject(i);
				// The lists are appended to and not cleared here, so each call adds to whatever
				// they already hold.
				activity.photoIds.add(thisItem.getString("id"));
				activity.photoUrls.add(thisItem.getString("foto"));
				activity.photoNames.add(thisItem.getString("foto2"));
				activity.photoDates.add(thisItem.getString("foto_profile"));
				
			}
								
			AlbumPhotoAdapter mAdapter = new AlbumPhotoAdapter(activity, activity.photoIds, activity.photoUrls, activity.photoNames, activity.photoDates);
			activity.photoGrid.setAdapter(mAdapter);
			activity.photoGrid.setOnItemLongClickListener(new FotoLongClickListener(this));
			activity.photoGrid.setOnItemClickListener(new FotoItemClickListener(this));
								
		} catch (Exception ex) {
		}
	}

}
