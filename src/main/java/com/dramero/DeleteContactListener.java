/*
 * Deletes a confirmed contact: it notifies the activity, removes the row from the teman table and
 * drops the same index from all seven lists. It then refreshes the adapter and posts a restore of
 * the scroll position measured just before the refresh.
 */
package com.dramero;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.dramero.dapur.MsgrDatabaseHelper;

class DeleteContactListener implements DialogInterface.OnClickListener {
	final ContactMenuListener host;

	DeleteContactListener(ContactMenuListener host) {
		this.host = host;
	}
	public void onClick(DialogInterface dialog,int which) {
	
		// host.index and host.position hold the same row, both set from the long-pressed position.
		host.host.host.activity.removeFriend(host.host.host.uids.get(host.index).toString());
	
		MsgrDatabaseHelper helper = new MsgrDatabaseHelper(host.host.host.activity);
		SQLiteDatabase db = helper.getWritableDatabase();
		// The uid is bound as an argument, not joined into the SQL.
		db.execSQL("DELETE FROM teman WHERE uid=?", new Object[]{host.host.host.uids.get(host.position).toString()});
		helper.close();
		// The uid is read for the delete before this removal shifts the lists.
		host.host.host.uids.remove(host.position);
		host.host.host.names.remove(host.position);
		host.host.host.cities.remove(host.position);
		host.host.host.photos.remove(host.position);
		host.host.host.notes.remove(host.position);
		host.host.host.onlineFlags.remove(host.position);
		host.host.host.extras.remove(host.position);
	
		/*Save scroll position to restore later*/
		int firstPosition = host.host.host.activity.contactListView.getFirstVisiblePosition();
		View v = host.host.host.activity.contactListView.getChildAt(0);
		int topOffset = (v == null) ? 0 : v.getTop();
		// The offset is measured before this call, while the old rows are still laid out.
		host.host.host.activity.contactAdapter.notifyDataSetChanged();
		/*Restore scroll position*/
		host.host.host.activity.contactListView.post(new ListRestoreRunnable(this, firstPosition, topOffset));
		}
}
