/*
 * Lists sticker categories. Each row shows a name, subtitle and thumbnail, plus either an "Aktif"
 * label or a download button, chosen by the downloaded flag. A tap goes through
 * StickerDownloadClickListener to download(), which posts the category id to the sticker_download
 * URL built with the session token held here. StickerDownloadHandler then updates that row's
 * views.
 */
package com.dramero.dapur;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dramero.R;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.List;

public class StickerDownloadAdapter extends ArrayAdapter {

	Activity activity;
	List names;	
	List subtitles;
	List photos;	
	List ids;	
	List downloaded;	
	LayoutInflater inflater;

    String authToken;

	
	/**
	 * photos holds the photo keys. A "1" in downloaded marks a category as already active.
	 */
	public StickerDownloadAdapter (Activity activity, List ids, List names, List subtitles, List photos, List downloaded, String authToken) {
		// ids backs the ArrayAdapter, so its size sets the row count. names, subtitles, photos and
		// downloaded are read at the same positions.
		super(activity, R.layout.template_download_sticker, ids);
		inflater = activity.getLayoutInflater();
		this.activity = activity;
		this.names = names;
		this.subtitles = subtitles;
		this.photos = photos;
		this.ids = ids;
		this.downloaded = downloaded;
        this.authToken = authToken;
	}

    /**
     * Sends the category id as the idkat form field. The passed views go to the handler, so the
     * reply updates the same row.
     */
    final void download(String idKategori, ProgressBar pgb, TextView txtStatus, Button download){
        RequestParams params = new RequestParams();
        params.add("idkat",idKategori);
        MsgrClient.sendPost(resolveUrl("sticker_download"), params, new StickerDownloadHandler(this,txtStatus,download,pgb));
    }

	/**
	 * Builds the URL through AppHelper.buildUrl using the session token fixed at construction.
	 */
	public String resolveUrl(String path){
        return new AppHelper().buildUrl(path, authToken);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		// A new row is inflated on every call and convertView is not reused, so each row gets its
		// own views and click listener.
		View rowView = inflater.inflate(R.layout.template_download_sticker, null, true);
			
		TextView judul = (TextView) rowView.findViewById(R.id.template_sticker_download_judul);
		TextView info = (TextView) rowView.findViewById(R.id.template_sticker_download_info);
		ImageView img = (ImageView) rowView.findViewById(R.id.template_sticker_download_img);
		Button download = (Button) rowView.findViewById(R.id.template_sticker_download_tombol_dwn);
		ProgressBar download_pgb = (ProgressBar) rowView.findViewById(R.id.template_sticker_pgb_download);
		TextView txtStatus = (TextView) rowView.findViewById(R.id.template_sticker_status_download);

		
		// Only a flag equal to 1 hides the button; any other number leaves it tappable.
		if(Integer.parseInt(((String) StickerDownloadAdapter.this.downloaded.get(position)).toString()) == 1){
			download.setVisibility(View.GONE);
			txtStatus.setVisibility(View.VISIBLE);
			txtStatus.setText("Aktif");
		}else{
			download.setOnClickListener(new StickerDownloadClickListener(this,download_pgb,download,position,txtStatus));
		}

		
		// The "g/nopic_s.png" key skips loading, so the image view keeps whatever the layout gives
		// it.
		if (((String) StickerDownloadAdapter.this.photos.get(position)).equals("g/nopic_s.png")) {

		} else {
            // For example, photo key "k1" loads baseUrl + "file_stickers/k1_t.png".
            String linkFoto = new AppHelper().baseUrl + "file_stickers/" + (String) StickerDownloadAdapter.this.photos.get(position) + "_t.png";
            Picasso.with(activity).load(linkFoto).into(img);
		}

		judul.setText( (CharSequence) StickerDownloadAdapter.this.names.get(position));
		info.setText( (CharSequence) StickerDownloadAdapter.this.subtitles.get(position));
		
		// The raw photo key, not the URL, is stored as the image tag.
		img.setTag( (String) StickerDownloadAdapter.this.photos.get(position) );
		
		return rowView;
	}
	

}
