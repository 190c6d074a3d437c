package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;

class PagePrevClickListener implements OnClickListener {
	final Jelajah h;

	PagePrevClickListener(Jelajah h) {
		this.h = h;
	}

	@Override
	public void onClick(View v) {
		// Steps back only from page 2 or above, so page never goes below 1.
		if (Integer.parseInt(h.page) >= 2) {
			int pg = Integer.parseInt(h.page) - 1;
			h.page = Integer.toString(pg);
			if (pg < 1) {
				h.page = "1";
			}
			h.userList.invalidateViews();
			h.loadUsers("", false);
		}
	}
}
