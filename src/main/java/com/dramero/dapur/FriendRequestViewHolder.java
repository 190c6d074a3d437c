/*
 * Holds a request row's photo, name and status views, set once when the row is inflated.
 */
package com.dramero.dapur;

import android.widget.ImageView;
import android.widget.TextView;

class FriendRequestViewHolder {
	
	ImageView image;
	TextView nameText;
	TextView statusText;
	
}
