/*
 * Shows friend requests as rows with a photo, a name and a status text. requests sets the row
 * count, while names, statuses and imageUrls are read at the same position, so each must be at
 * least as long. getView inflates a row only when none is recycled and stores its three views in a
 * FriendRequestViewHolder tag. It then rewrites all three views on every call, so recycled rows
 * don't keep another request's content.
 */
package com.dramero.dapur;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramero.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FriendRequestAdapter extends ArrayAdapter {

	Activity activity;
	private List requests;
	private List names;
	private List imageUrls;
	private List statuses;

	private LayoutInflater inflater;

	public FriendRequestAdapter(Activity activity, List requests, List names, List imageUrls, List statuses) {

		super(activity, R.layout.template_layout_permintaanpertemanan, requests);
		
		this.activity = activity;
		this.requests = requests;
		this.names = names;
		this.imageUrls = imageUrls;
		this.statuses = statuses;
		inflater = activity.getLayoutInflater();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;

		if (rowView == null) {

			rowView = inflater.inflate(R.layout.template_layout_permintaanpertemanan, null, true);

			FriendRequestViewHolder holder = new FriendRequestViewHolder();
			holder.image = (ImageView) rowView.findViewById(R.id.kontak_foto);
			holder.nameText = (TextView) rowView.findViewById(R.id.kontak_txt_nama);
			holder.statusText = (TextView) rowView.findViewById(R.id.kontak_txt_status);
			rowView.setTag(holder);
			
		}
		
		FriendRequestViewHolder holder = (FriendRequestViewHolder) rowView.getTag();

		// Entries are cast to CharSequence, so the name and status lists must hold strings or
		// other CharSequences.
		holder.nameText.setText((CharSequence) names.get(position));
		holder.statusText.setText((CharSequence) statuses.get(position));
	    // The stored path is joined directly to baseUrl, so any separator between them must
	    // already be in one of the two.
	    Picasso.with(activity).load(new AppHelper().baseUrl + (String) imageUrls.get(position)).into(holder.image);


		return rowView;

	}

}
