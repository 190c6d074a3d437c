/*
 * Handles one page of message history from the server. Each message is saved locally by its own
 * PesanSaveTask; if the screen shows no messages yet, a PesanLoadTask then loads them from
 * storage. On success historyPage advances and the loading and error flags clear; on a JSON error
 * the page falls back to the value given at construction.
 */
package com.dramero;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageHistoryHandler extends JsonHttpResponseHandler
{
	final Pages_Pesan activity;
	final String fallbackPage;
	
	MessageHistoryHandler(Pages_Pesan host, String page)
	{
		activity = host;
		fallbackPage = page;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
			super.onSuccess(statusCode, headers, response);
			try{
				// A null reply only clears the flags and leaves the page number unchanged.
				if(response != null){
					Log.e("JUMLAH JSON", Integer.toString(response.length()));
					for(int i=0;i<response.length();i++){	 				
		 				// Every object needs all six keys; a missing one throws JSONException and
		 				// stops the loop, and saves already started still run.
		 				JSONObject jObj = response.getJSONObject(i);
		 				String messageContent = jObj.getString("pesan");
		 				String type = jObj.getString("tipe");
		 				String sender = jObj.getString("dari");
		 				String ts = jObj.getString("tgl");
		 				String msgid = jObj.getString("id");
		 				String iduser = jObj.getString("iduser");
		 				
		 				// One task per message, so the saves run independently of each other.
		 				PesanSaveTask savem = new PesanSaveTask(activity);
 						savem.id = msgid;
 						savem.sender=sender;
 						savem.type=type;
 						savem.content=messageContent;
 						savem.date=ts;
 						savem.execute(new String[0]);	
   					}						
		 	
		 				// Only an empty screen is reloaded here; otherwise the saved rows are not
		 				// shown by this handler.
		 				if(activity.pesanIds.size()==0) {  
		 					PesanLoadTask load = new PesanLoadTask(activity);
		 					load.execute(new String[0]);
		 				}
		 				// The page is kept as a string, so it is parsed and rewritten: "3" becomes
		 				// "4".
		 				activity.historyPage=Integer.toString((Integer.parseInt(activity.historyPage)+1));
						activity.historyLoading=0;
						activity.historyError=0;
					} else {
						activity.historyLoading=0;
						activity.historyError=0;
					}
				
			} catch (JSONException e) {
				// The error flag is set and the page goes back to fallbackPage, so the same page
				// can be requested again.
				activity.historyError=1;
				Log.e("ECCC1", e.toString());
				activity.historyPage=fallbackPage;
			}
			
	}
}
