/*
 * Caches one TemanDeskripsiAdapter row's photo, name and description views, kept as the row's view
 * tag.
 */
package com.dramero.dapur;

import android.widget.ImageView;
import android.widget.TextView;

class DeskripsiTemanHolder {
	ImageView photo;
	TextView name;
	TextView description;
}
