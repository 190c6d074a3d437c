/*
 * Holds the views of one text-message chat row, so recycled rows skip the view lookups.
 */
package com.dramero.dapur;

import android.widget.ImageView;
import android.widget.TextView;

class ChatMessageViewHolder {
	
	TextView messageView;
	ImageView photoView;
	TextView nameView;
}
