/*
 * Receives pushed messages for the open chat. The extra is parsed as one JSON object; if it came
 * from the current friend it is saved by a PesanSaveTask and appended to the screen's eight
 * parallel message lists, then the list refreshes and may scroll to the end. afterMessageReceived
 * is called for every message that parses, whoever sent it.
 */
package com.dramero;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MessageReceiver extends BroadcastReceiver
{
	final Pages_Pesan activity;
	MessageReceiver(Pages_Pesan host)
	{
		activity = host;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		
		
		String data = intent.getExtras().get("pesan").toString();
		try {
			
			// Wrapping the text in brackets lets it parse as an array of one object.
			JSONArray json = new JSONArray("[" + data + "]");
			JSONObject jObj = json.getJSONObject(0);
			// Messages from anyone else skip saving and display but still reach
			// afterMessageReceived.
			if(jObj.getString("dari").equals(activity.friendUid))
			{
				String messageContent = jObj.getString("pesan");
				String type = jObj.getString("tipe");
				String sender = jObj.getString("dari");
				String ts = jObj.getString("tgl");
				String msgid = jObj.getString("id");
				/*Simpan pesan ke SQL*/
				PesanSaveTask savem = new PesanSaveTask(activity);
				savem.id = msgid;
				// The sender is stored as friendUid, equal here to "dari" by the check above.
				savem.sender = activity.friendUid;
				savem.type = type;
				savem.content = messageContent;
				savem.date = ts;
				savem.execute(new String[0]);
				
				/*Simpan pesan ke memory*/
				activity.pesanIds.add(msgid);
				// All eight lists get one entry each, in the adapter's order, so their indexes
				// stay aligned.
				activity.pesanTexts.add(messageContent);
				activity.senderUids.add(activity.friendUid);
				activity.senderNames.add(activity.friendName);
				activity.pesanTypes.add(type);
				activity.fromMe.add(false);
				activity.senderAvatars.add(activity.friendAvatar);
				activity.pesanDates.add(ts);
				// The adapter must be told of the new row before the scroll is posted.
				activity.pesanAdapter.notifyDataSetChanged();
				/* Scroll ke final*/
				if (activity.autoScroll == 1) {
					// Posting lets the list lay out the new row first, so the last index exists
					// when selected.
					activity.pesanListView.post(new ScrollToLatestRunnable(this));
				}
			}
			
			// Outside the sender check, so it runs for every parsed message.
			activity.afterMessageReceived();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
