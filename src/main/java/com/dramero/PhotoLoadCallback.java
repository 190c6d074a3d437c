package com.dramero;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.e.b.aq;
import com.e.b.bi;
import com.dramero.dapur.ZoomableImageView;

class PhotoLoadCallback implements bi {
	final LihatFotoProfile profile;
    final ZoomableImageView photoView;

	PhotoLoadCallback(LihatFotoProfile profile, ZoomableImageView photoView) {
		this.profile = profile;
        this.photoView = photoView;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void a(Bitmap bitmap, aq from) {
        photoView.setVisibility(View.VISIBLE);
        photoView.setImageBitmap(bitmap);
		profile.findViewById(R.id.id_loading).setVisibility(View.GONE);
	}

	@Override
	public void a(Drawable drawable) {
		Toast.makeText(profile, "Tidak bisa ambil gambar",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void b(Drawable drawable) {}

}
