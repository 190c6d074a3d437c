/*
 * Sends a friend request for the profile being viewed. A click shows a progress dialog, then posts
 * the profile's userId as "uid" to the "getme" endpoint. AddFriendResponseHandler later closes
 * that dialog.
 */
package com.dramero;

import android.app.ProgressDialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.dramero.dapur.MsgrClient;
import com.loopj.android.http.RequestParams;

class AddFriendClickListener implements OnClickListener {
	final LihatProfile profile;

	AddFriendClickListener(LihatProfile profile) {
		this.profile = profile;
	}

	@Override
	public void onClick(View v) {
		ProgressDialog pd = new ProgressDialog(profile);
		pd.setMessage("Tambah teman..");
		pd.show();
		RequestParams p = new RequestParams();
		p.put("uid", profile.userId);
		MsgrClient.sendPost(
				profile.buildUrl("getme"), p,
				new AddFriendResponseHandler(this, pd));
	}
}
