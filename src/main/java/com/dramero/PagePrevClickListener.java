/*
 * Steps the Jelajah search back one page, but only from page 2 or higher, so page never goes below
 * "1". For example, "3" becomes "2" and reloads, while "1" leaves everything as is with no reload.
 */
package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;

class PagePrevClickListener implements OnClickListener {
	final Jelajah jelajah;

	PagePrevClickListener(Jelajah jelajah) {
		this.jelajah = jelajah;
	}

	@Override
	public void onClick(View v) {
		if (Integer.parseInt(jelajah.page) >= 2) {
			int pg = Integer.parseInt(jelajah.page) - 1;
			jelajah.page = Integer.toString(pg);
			if (pg < 1) {
				jelajah.page = "1";
			}
			jelajah.userList.invalidateViews();
			jelajah.loadUsers("", false);
		}
	}
}
