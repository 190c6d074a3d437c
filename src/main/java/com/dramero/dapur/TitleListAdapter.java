/*
 * Shows a list of titles with a relative date beside each one. Titles and timestamps are read by
 * position, in parallel with the list handed to ArrayAdapter. Rows are reused through a
 * TitleViewHolder kept as the view's tag. Each timestamp is a Unix-seconds string, formatted by
 * AppHelper.formatTimestamp.
 */
package com.dramero.dapur;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dramero.R;

import java.util.List;

public class TitleListAdapter extends ArrayAdapter {
	
	private List timestamps;
	private List titles;
	private LayoutInflater inflater;
	Activity activity;
	private List rawList;
	
	public TitleListAdapter(Activity activity, List rawList, List titles, List timestamps) {
		super(activity, R.layout.template_list_judul, rawList);
		this.activity = activity;
		this.rawList = rawList;
		this.titles = titles;
		this.timestamps = timestamps; 
		inflater = activity.getLayoutInflater();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		TitleViewHolder holder;		
		View rowView = convertView;

		if (rowView== null) {
			rowView = inflater.inflate(R.layout.template_list_judul, null, true);			
			holder = new TitleViewHolder();
			holder.titleView = (TextView) rowView.findViewById(R.id.id_judul);
			holder.dateView = (TextView) rowView.findViewById(R.id.id_tanggal);
			rowView.setTag(holder);			
		} else{			
		    // This adapter inflates only one layout, so every recycled row it gets back carries a
		    // TitleViewHolder.
		    holder= (TitleViewHolder) rowView.getTag();
		}
		

		holder.titleView.setText( (CharSequence) titles.get(position) );
		// formatTimestamp returns null for timestamps ahead of the device clock and throws on
		// non-numeric strings.
		holder.dateView.setText( new AppHelper().formatTimestamp( (String)this.timestamps.get(position) ) );
		return rowView;
	}
	
}
