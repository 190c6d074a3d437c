/*
 * Restores the contact list's scroll position after a delete, using the first visible row and its
 * top offset recorded before the adapter refresh.
 */
package com.dramero;

class ListRestoreRunnable implements Runnable
{
	final DeleteContactListener host;
	final int firstPosition;
	final int topOffset;
	ListRestoreRunnable(DeleteContactListener deleteContactListener, int firstPosition, int topOffset)
	{
		host = deleteContactListener;
		this.firstPosition = firstPosition;
		this.topOffset = topOffset;
	}
	public void run() {
		// The adapter is set again before selecting, then the saved row is put back at its old
		// pixel offset.
		host.host.host.host.activity.contactListView.setAdapter(host.host.host.host.activity.contactAdapter);
		host.host.host.host.activity.contactListView.setSelectionFromTop(firstPosition, topOffset);
	}
}
