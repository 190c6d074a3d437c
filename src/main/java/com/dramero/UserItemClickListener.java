package com.dramero;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Opens LihatProfile for the tapped row. position indexes the handler's parallel lists, so they
 * must follow the adapter's order.
 */
class UserItemClickListener implements OnItemClickListener {
	final UserListResponseHandler h;

	UserItemClickListener(UserListResponseHandler h) {
		this.h = h;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		Intent next_profil = new Intent(h.activity, LihatProfile.class);

		next_profil.putExtra("foto", (String) h.photos.get(position));
		next_profil.putExtra("nama", (String) h.names.get(position));
		next_profil.putExtra("uid",  (String) h.uids.get(position));
		next_profil.putExtra("kota", (String) h.cities.get(position));
		next_profil.putExtra("deskripsi", (String) h.descriptions.get(position));

		next_profil.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		h.activity.startActivity(next_profil);

	}
}
