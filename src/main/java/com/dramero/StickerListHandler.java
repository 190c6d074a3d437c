/*
 * Builds the downloadable sticker list from a JSON-array reply. Each object adds one entry to five
 * parallel lists, which are then given with the login token to the download adapter shown in the
 * list view.
 */
package com.dramero;

import android.widget.ListView;

import com.dramero.dapur.StickerDownloadAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class StickerListHandler extends JsonHttpResponseHandler
{
	final Pages_Pesan activity;
	final List stickerNames,categoryIds,stickerPaths,freeFlags, activeFlags;
	StickerListHandler(Pages_Pesan host, List names, List ids, List paths, List free, List active)
	{
		activity = host;
		stickerNames = names;
		categoryIds = ids;
		stickerPaths = paths; 
		freeFlags = free;
		activeFlags = active; 
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
	    super.onSuccess(statusCode, headers, response);
	    try{
	    	for(int i=0;i<response.length();i++)
	    	{
	    		JSONObject sticker = response.getJSONObject(i);
	    		String nama_sticker = sticker.getString("nama_sticker");
		    	String idkat = sticker.getString("idkat");
		    	// For example dir "stk/a" and foto "b.png" give "stk/a/b.png".
		    	String imagePath = sticker.getString("dir")+"/"+sticker.getString("foto");
		    	String gratis = sticker.getString("gratis");
		    	String pasang = sticker.getString("pasang");
		    	  	 				 
		        // All five values are read before any add, so a missing key throws before a list
		        // grows and the lists keep equal length.
		        stickerNames.add(nama_sticker);
		        categoryIds.add(idkat);
		        stickerPaths.add(imagePath);
		        freeFlags.add(gratis);
		        activeFlags.add(pasang);
		    }
	    	ListView mListView = (ListView) activity.findViewById(R.id.sticker_lv_download_list);
	    	 // The adapter takes ids, names, free flags, paths and active flags, in an order
	    	 // different from the constructor's.
	    	 StickerDownloadAdapter adapter = new StickerDownloadAdapter(activity, categoryIds, stickerNames, freeFlags, stickerPaths, activeFlags, activity.loginToken);

			// Set the adapter
			    	mListView.setAdapter(adapter);
	    }catch(Exception e)
	    {
	    	// On an error the list view keeps its old adapter, and entries already added remain.
	    	e.printStackTrace();
	    }
	}
}
