/*
 * Selects the last row of the message list, scrolling it to the newest message.
 */
package com.dramero;

class ScrollMessagesToEnd implements Runnable {
	final Pages_Pesan activity;
	ScrollMessagesToEnd(Pages_Pesan host)
	{
		activity = host;
	}
	public void run() {
			activity.pesanListView.setSelection(activity.pesanAdapter.getCount()-1);
		}
}
