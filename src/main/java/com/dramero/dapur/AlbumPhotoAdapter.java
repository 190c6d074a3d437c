/*
 * Shows album photos as list rows, each with an image and a selection mark. photoAlbum sets the
 * row count, while photoUrls and selectedFlags are read at the same position, so each must be at
 * least as long as photoAlbum. getView reuses a recycled row when it is given one and keeps the
 * row's ImageView in an AlbumPhotoViewHolder tag. It then sets the mark from the flag list and
 * loads the image with Picasso from the helper's baseUrl followed by the stored path.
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

public class AlbumPhotoAdapter extends ArrayAdapter {

	Activity activity;
	private List photoAlbum;
	private List photoUrls;
	private List isProfiles;
    private List selectedFlags;
	private LayoutInflater inflater;
    private int selectedPosition;

	public AlbumPhotoAdapter(Activity activity, List photoAlbum, List photoUrls, List isProfiles, List selectedFlags) {

		super(activity, R.layout.template_list_foto_album, photoAlbum);
		
		this.activity = activity;
		this.photoUrls = photoUrls;
		this.photoAlbum = photoAlbum;
		this.isProfiles = isProfiles;
        this.selectedFlags = selectedFlags;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View rowView = convertView;

		if (rowView == null) {

			rowView = inflater.inflate(R.layout.template_list_foto_album, null, true);
			AlbumPhotoViewHolder holder = new AlbumPhotoViewHolder();
			holder.image = ((ImageView) rowView.findViewById(R.id.idFoto));
			rowView.setTag(holder);
			
		}
		
		AlbumPhotoViewHolder holder = (AlbumPhotoViewHolder) rowView.getTag();
        // Flags are strings parsed as integers: a value of 1 shows the mark, and any other number
        // hides it.
        if(Integer.parseInt((String) selectedFlags.get(position)) == 1){
            rowView.findViewById(R.id.id_pilih).setVisibility(View.VISIBLE);
            // Holds the most recent row drawn with flag 1, so its value depends on drawing order,
            // not list order.
            selectedPosition = position;
        } else {
            // INVISIBLE keeps the mark's space in the layout, and setting it on every call clears
            // a mark left on a recycled row.
            rowView.findViewById(R.id.id_pilih).setVisibility(View.INVISIBLE);
        }
		
	    Picasso.with(activity).load(new AppHelper().baseUrl + (String) photoUrls.get(position)).into(holder.image);


		return rowView;

	}
	
}
