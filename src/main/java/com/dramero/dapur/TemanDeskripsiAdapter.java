/*
 * Shows friends as rows of name, description and photo, with the photo loaded by Picasso from
 * baseUrl plus the stored path. Rows are reused through a DeskripsiTemanHolder kept as the view
 * tag.
 */
package com.dramero.dapur;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramero.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TemanDeskripsiAdapter extends ArrayAdapter {

	Activity activity;
	List names;	
	List statusList;
	List photoUrls;
	List descriptions;
    List extras;
	
	LayoutInflater inflater;

	/**
	 * Because this field is static, each new adapter replaces it with its own activity for the
	 * whole class.
	 */
	private static Context appContext;
	
	public TemanDeskripsiAdapter(Activity activity, List statusList, List names, List photoUrls, List descriptions, List extras) {
		// names backs the ArrayAdapter and sets the row count. descriptions and photoUrls are read
		// at the same positions and need at least as many entries. getView inflates its own
		// layout, so the layout given here is not used for these rows.
		super(activity, R.layout.template_kontak, names);
		inflater = activity.getLayoutInflater();

		this.activity = activity;
    	appContext = this.activity;
    	
		this.names = names;
    	this.statusList = statusList;
    	this.photoUrls = photoUrls;
        this.descriptions = descriptions;
        this.extras = extras;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View rowView = convertView;
		
		// Only a fresh row is inflated and gets a new holder; recycled rows already carry one.
		if (convertView == null) {
			
			rowView = inflater.inflate(R.layout.template_deskripsi_teman_layout, null, true);
			
			DeskripsiTemanHolder holder = new DeskripsiTemanHolder();

            holder.photo = (ImageView) rowView.findViewById(R.id.image_deskripsi_foto_teman);
			holder.name = (TextView) rowView.findViewById(R.id.text_deskripsi_nama_teman);
			holder.description = (TextView) rowView.findViewById(R.id.text_deskripsi_isi_teman);

			
			rowView.setTag(holder);
			
		}
		
		DeskripsiTemanHolder holder = (DeskripsiTemanHolder) rowView.getTag();


		
		holder.name.setText( (CharSequence) TemanDeskripsiAdapter.this.names.get(position) );
		holder.description.setText( (CharSequence) TemanDeskripsiAdapter.this.descriptions.get(position) );

        Picasso.with(activity).load( new AppHelper().baseUrl + (String) photoUrls.get(position) ).into(holder.photo);

		
		return rowView;
	}
	

}
