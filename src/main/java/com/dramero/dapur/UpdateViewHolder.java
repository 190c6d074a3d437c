package com.dramero.dapur;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds an update row's photo, name, content and comment-count views for reuse.
 */
class UpdateViewHolder {
	
	ImageView image;
	TextView name;
	TextView content;
	TextView comments;
	
}
