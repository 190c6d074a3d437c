package com.dramero.dapur;

import android.widget.ImageView;

class StickerViewHolder2 {
	
	ImageView stickerView;
	ImageView photoView;
	
}
