/*
 * Switches the contact list to the full contacts view: it stops status broadcasts, bolds the
 * contacts label and loads page 1 with a ContactLoadTask.
 */
package com.dramero;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

class ContactsTabClickListener implements View.OnClickListener {
    final Pages_Kontak activity;

    ContactsTabClickListener(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The receiver may not be registered, for example if the online filter was never chosen;
        // unregisterReceiver then throws, and the exception is ignored.
        try {
            activity.unregisterReceiver(activity.statusReceiver);
        } catch (Exception ignored) {
        }
        TextView tKontak = (TextView) activity.findViewById(R.id.t_kontak);
        tKontak.setTypeface(null, Typeface.BOLD);
        ((TextView) activity.findViewById(R.id.t_online)).setTypeface(null, Typeface.NORMAL);
        ContactLoadTask loadFriendList = new ContactLoadTask(activity);
        loadFriendList.page = 1;
        loadFriendList.execute();
    }
}
