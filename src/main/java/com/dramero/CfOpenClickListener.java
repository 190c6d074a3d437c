/*
 * Opens the CF activity when the bound view is clicked, with the stored Pages_Kontak as the
 * launching context and no extras.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;

class CfOpenClickListener implements View.OnClickListener {
    final Pages_Kontak activity;

    CfOpenClickListener(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent chatroom = new Intent(activity, CF.class);
        activity.startActivity(chatroom);
    }
}
