/*
 * Advances the Jelajah search by one page and reloads users. Because page is stored as a string,
 * it is parsed, incremented and written back; for example, "2" becomes "3".
 */
package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;

class PageNextClickListener implements OnClickListener {
	final Jelajah jelajah;

	PageNextClickListener(Jelajah jelajah) {
		this.jelajah = jelajah;
	}

	@Override
	public void onClick(View v) {
		int pg = Integer.parseInt(jelajah.page) + 1;
		jelajah.page = Integer.toString(pg);
		jelajah.userList.invalidateViews();
		jelajah.loadUsers("", false);
	}
}
