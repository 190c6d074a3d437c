/*
 * Selects the chat tab. It resets the tab highlights and marks the clicked view, its icon and its
 * label yellow. Only when the flipper is not already on child 0 does it show that child and start
 * a ChatListLoader flagged to rebuild the list once the server replies.
 */
package com.dramero;

import android.view.View;
import android.widget.IconTextView;
import android.widget.TextView;

class ChatTabClickListener implements View.OnClickListener {
    final Pages_Kontak activity;

    ChatTabClickListener(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.highlightTabs();
        v.setBackgroundResource(R.drawable.tombolatas_pilih);
        IconTextView sChat = (IconTextView) activity.findViewById(R.id.s_chat);
        sChat.setTextColor(activity.getResources().getColor(R.color.warna_kuning));
        TextView kChat = (TextView) activity.findViewById(R.id.k_chat);
        kChat.setTextColor(activity.getResources().getColor(R.color.warna_kuning));
        if (activity.contentFlipper.getDisplayedChild() != 0) {
            activity.contentFlipper.setDisplayedChild(0);
            new ChatListLoader(activity, null).reloadFlag = 1;
        }
    }
}
