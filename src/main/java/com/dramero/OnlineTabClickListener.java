/*
 * Switches the contact list to the online filter and bolds its label. Only when isOnline reports a
 * connection does it register for the status broadcast and load with filterMode 1. Otherwise a
 * short toast reports no internet and nothing is loaded.
 */
package com.dramero;

import android.content.IntentFilter;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

class OnlineTabClickListener implements View.OnClickListener {
    final Pages_Kontak activity;

    OnlineTabClickListener(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TextView tOnline = (TextView) activity.findViewById(R.id.t_online);
        tOnline.setTypeface(null, Typeface.BOLD);
        ((TextView) activity.findViewById(R.id.t_kontak)).setTypeface(null, Typeface.NORMAL);
        if (activity.isOnline()) {
            // Paired with ContactsTabClickListener, which unregisters this receiver.
            activity.registerReceiver(activity.statusReceiver, new IntentFilter("com.teman_update_list_chat_ooiya"));
            ContactLoadTask loadFriendList = new ContactLoadTask(activity);
            loadFriendList.filterMode = 1;
            loadFriendList.execute();
        } else {
            Toast.makeText(activity, "Tidak tersambung ke internet", Toast.LENGTH_SHORT).show();
        }
    }
}
