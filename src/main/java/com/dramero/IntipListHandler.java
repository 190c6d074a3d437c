/*
 * Fills intipList on Pages_Intip with the "foto" value of each reply item and shows the list in
 * the grid through PeekListAdapter. The loading view is hidden after the try, so it goes away even
 * when parsing fails and the grid gets no adapter.
 */
package com.dramero;

import android.view.View;

import com.dramero.dapur.PeekListAdapter;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

class IntipListHandler extends JsonHttpResponseHandler
{
	final Pages_Intip activity;
	
	
	IntipListHandler(
		Pages_Intip activity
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
				
				
				activity.intipList.add(thisItem.getString("foto"));
				
				
			}
			
			
			PeekListAdapter adapter = new PeekListAdapter(activity, activity.intipList);
			
			activity.intipGrid.setAdapter(adapter);
			
		} catch (Exception ex) {
			ex.printStackTrace();
			
		}
		
		activity.findViewById(R.id.p_loading).setVisibility(View.GONE);
	}

}
