/*
 * Selects the third tab with the same highlighting steps as the chat tab. When it switches the
 * flipper to child 2, it also hides the activity's newFriendBadge.
 */
package com.dramero;

import android.view.View;
import android.widget.IconTextView;
import android.widget.TextView;

class JelajahTabClickListener implements View.OnClickListener {
    final Pages_Kontak activity;

    JelajahTabClickListener(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.highlightTabs();
        v.setBackgroundResource(R.drawable.tombolatas_pilih);
        IconTextView sJelajah = (IconTextView) activity.findViewById(R.id.s_jelajah);
        sJelajah.setTextColor(activity.getResources().getColor(R.color.warna_kuning));
        TextView kJelajah = (TextView) activity.findViewById(R.id.k_jelajah);
        kJelajah.setTextColor(activity.getResources().getColor(R.color.warna_kuning));
        if (activity.contentFlipper.getDisplayedChild() != 2) {
            // The badge is cleared only when arriving from another child, not on repeated taps of
            // this tab.
            activity.newFriendBadge.setVisibility(IconTextView.INVISIBLE);
            activity.contentFlipper.setDisplayedChild(2);
        }
    }
}
