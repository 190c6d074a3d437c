/*
 * Caches a message row's photo, name, text, distance and date views.
 */
package com.dramero.dapur;

import android.widget.ImageView;
import android.widget.TextView;

class MessageViewHolder {
	
	ImageView image;
	TextView name;
	TextView status;
	TextView info;
	TextView date;
	
}
