/*
 * Opens LihatProfile for a tapped user in the Jelajah list. It copies photo, name, uid, city and
 * description from the handler's parallel lists at the tapped position. Those lists must stay
 * index-aligned with the adapter's rows, which UserListResponseHandler maintains by appending to
 * each of them once per user.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class UserItemClickListener implements OnItemClickListener {
	final UserListResponseHandler handler;

	UserItemClickListener(UserListResponseHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		Intent next_profil = new Intent(handler.activity, LihatProfile.class);

		next_profil.putExtra("foto", (String) handler.photos.get(position));
		next_profil.putExtra("nama", (String) handler.names.get(position));
		next_profil.putExtra("uid",  (String) handler.uids.get(position));
		next_profil.putExtra("kota", (String) handler.cities.get(position));
		next_profil.putExtra("deskripsi", (String) handler.descriptions.get(position));

		next_profil.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		handler.activity.startActivity(next_profil);

	}
}
