package com.dramero;

import android.view.View;
import android.widget.AdapterView;

class StickerPickListener implements AdapterView.OnItemClickListener
{
	final StickerDataHandler host;
	StickerPickListener(StickerDataHandler host)
	{
		this.host = host;
	}
	public void onItemClick(AdapterView<?> parentView, View arg1, int position, long arg3) {
		// Sends the stickers entry at the tapped position, then hides the sticker panel.
		host.activity.sendMessage(host.activity.friendUid, host.stickers.get(position).toString(), "1");
		host.activity.stickerPanel.setVisibility(View.INVISIBLE);
	} 
}
