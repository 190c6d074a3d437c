/*
 * Selects the last message row for a new incoming message once the list has laid it out.
 */
package com.dramero;

class ScrollToLatestRunnable implements Runnable
{
	final MessageReceiver host;
	ScrollToLatestRunnable(MessageReceiver messageReceiver)
	{
		host = messageReceiver;
	}
	public void run() {host.activity.pesanListView.setSelection(host.activity.pesanAdapter.getCount()-1);}
}
