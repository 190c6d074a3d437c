/*
 * Caches an image row's ImageView so recycled rows skip findViewById.
 */
package com.dramero.dapur;

import android.widget.ImageView;

class PeekViewHolder {
	
	ImageView image;
	
}
