package com.dramero;

import android.view.View;
import android.view.View.OnClickListener;

class PageNextClickListener implements OnClickListener {
	final Jelajah h;

	PageNextClickListener(Jelajah h) {
		this.h = h;
	}

	@Override
	public void onClick(View v) {
		// page is a decimal string. A non-numeric value throws NumberFormatException.
		int pg = Integer.parseInt(h.page) + 1;
		h.page = Integer.toString(pg);
		h.userList.invalidateViews();
		h.loadUsers("", false);
	}
}
