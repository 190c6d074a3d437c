package com.dramero;

import android.content.Intent;
import android.view.View;
import android.widget.IconTextView;

class DescriptionOpenClickListener implements View.OnClickListener {
    final Pages_Kontak activity;

    DescriptionOpenClickListener(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The badge is looked up on each click and kept on the activity, where
        // DescriptionNotifyReceiver later makes it visible again.
        activity.discoverBadge = (IconTextView) activity.findViewById(R.id.tanda_baru_jelajah_indikator_status);
        activity.discoverBadge.setVisibility(IconTextView.INVISIBLE);
        Intent deskripsi = new Intent(activity, pages_deskripsi.class);
        activity.startActivity(deskripsi);
    }
}
