/*
 * Caches a KontakAdapter row's photo, name, subtitle, distance and status message views.
 */
package com.dramero.dapur;

import android.widget.ImageView;
import android.widget.TextView;

class KontakViewHolder {
	ImageView photo;
	TextView name;
	TextView subtitle;
	TextView distance;
	TextView statusMessage;
}
