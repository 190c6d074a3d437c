/*
 * Receives the full-size profile photo from Picasso. On load, it shows the zoomable view with the
 * bitmap and hides the loading indicator. On failure it only shows a toast, so the indicator stays
 * visible.
 */
package com.dramero;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.dramero.dapur.ZoomableImageView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso keeps only a weak reference to a Target. Whoever passes this object to into() must keep
 * a strong reference, or it may be collected before a callback runs.
 */
class PhotoLoadCallback implements Target {
	final LihatFotoProfile profile;
    final ZoomableImageView photoView;

	PhotoLoadCallback(LihatFotoProfile profile, ZoomableImageView photoView) {
		this.profile = profile;
        this.photoView = photoView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        photoView.setVisibility(View.VISIBLE);
        photoView.setImageBitmap(bitmap);
		profile.findViewById(R.id.id_loading).setVisibility(View.GONE);
	}

	@Override
	public void onBitmapFailed(Drawable drawable) {
		Toast.makeText(profile, "Tidak bisa ambil gambar",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPrepareLoad(Drawable drawable) {}

}
