/*
 * Selects the contacts page with the same highlighting steps as the chat tab. It also bolds the
 * online filter label over the contacts label.
 */
package com.dramero;

import android.content.IntentFilter;
import android.graphics.Typeface;
import android.view.View;
import android.widget.IconTextView;
import android.widget.TextView;

class ContactsPageClickListener implements View.OnClickListener {
    final Pages_Kontak activity;

    ContactsPageClickListener(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((TextView) activity.findViewById(R.id.t_online)).setTypeface(null, Typeface.BOLD);
        ((TextView) activity.findViewById(R.id.t_kontak)).setTypeface(null, Typeface.NORMAL);
        activity.highlightTabs();
        v.setBackgroundResource(R.drawable.tombolatas_pilih);
        IconTextView sKontak = (IconTextView) activity.findViewById(R.id.s_kontak);
        sKontak.setTextColor(activity.getResources().getColor(R.color.warna_kuning));
        TextView kKontak = (TextView) activity.findViewById(R.id.k_kontak);
        kKontak.setTextColor(activity.getResources().getColor(R.color.warna_kuning));
        // The switch, the receiver registration and the load happen only when arriving from
        // another child, so repeated taps on the page already shown change only the styling.
        if (activity.contentFlipper.getDisplayedChild() != 1) {
            activity.contentFlipper.setDisplayedChild(1);
            // Listens for the status broadcast while this filter is active;
            // ContactsTabClickListener unregisters the same receiver.
            activity.registerReceiver(activity.statusReceiver, new IntentFilter("com.teman_update_list_chat_ooiya"));
            ContactLoadTask loadFriendList = new ContactLoadTask(activity);
            loadFriendList.filterMode = 1;
            loadFriendList.execute();
            activity.selectedTab = 0;
        }
    }
}
