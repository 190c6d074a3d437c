/*
 * Holds the sticker image and sender photo views of one sticker chat row.
 */
package com.dramero.dapur;

import android.widget.ImageView;

class ChatStickerViewHolder {
	
	ImageView stickerView;
	ImageView photoView;
	
}
