/*
 * Holds the title and date views of one row so the row can be reused.
 */
package com.dramero.dapur;

import android.widget.TextView;

class TitleViewHolder {
	
	TextView titleView;
	TextView dateView;
}
