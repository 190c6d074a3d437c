/*
 * Starts the Pages_Intip activity on click, with the stored Pages_Kontak as context and no extras.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;

class IntipOpenClickListener implements View.OnClickListener {
    final Pages_Kontak activity;

    IntipOpenClickListener(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intip = new Intent(activity, Pages_Intip.class);
        activity.startActivity(intip);
    }
}
