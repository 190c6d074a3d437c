/*
 * Fills image-only rows, one for each entry of imageUrls, which serves as both the adapter's data
 * and the image paths. getView reuses a recycled row when one is given and keeps its ImageView in
 * a PeekViewHolder tag. It loads each image with Picasso from the helper's baseUrl followed by the
 * entry's path.
 */
package com.dramero.dapur;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.dramero.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PeekListAdapter extends ArrayAdapter {

	Activity activity;
	private List imageUrls;
	private LayoutInflater inflater;

	public PeekListAdapter(Activity activity, List imageUrls) {

		super(activity, R.layout.template_list_intip, imageUrls);
		
		this.activity = activity;
		this.imageUrls = imageUrls;
		inflater = activity.getLayoutInflater();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;

		if (rowView == null) {

			rowView = inflater.inflate(R.layout.template_list_intip, null, true);

			PeekViewHolder holder = new PeekViewHolder();
			holder.image = (ImageView) rowView.findViewById(R.id.id_foto);
			rowView.setTag(holder);
			
		}
		
		PeekViewHolder holder = (PeekViewHolder) rowView.getTag();

	    // Loading on every call lets Picasso replace the image that a recycled row still shows.
	    Picasso.with(activity).load(new AppHelper().baseUrl + (String) imageUrls.get(position)).into(holder.image);

		return rowView;

	}

}
