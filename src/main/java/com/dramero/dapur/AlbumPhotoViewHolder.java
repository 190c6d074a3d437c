/*
 * Caches a photo row's ImageView so a recycled row skips findViewById.
 */
package com.dramero.dapur;

import android.widget.ImageView;

class AlbumPhotoViewHolder {
	
	ImageView image;
	
}
