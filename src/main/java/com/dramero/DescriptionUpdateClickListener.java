/*
 * Opens a cancelable, untitled dialog holding an edit box filled with the activity's current
 * searchText.
 */
package com.dramero;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

class DescriptionUpdateClickListener implements View.OnClickListener {
    final Pages_Kontak activity;

    DescriptionUpdateClickListener(Pages_Kontak activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every click, so each tap shows a fresh box seeded from
        // searchText as it is at that moment.
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The content view must be set before findViewById, which otherwise returns null for the
        // edit box.
        dialog.setContentView(R.layout.template_deskripsi_update);
        dialog.show();
        EditText editDeskripsi = (EditText) dialog.findViewById(R.id.edittext_deskripsi_update);
        // The box is prefilled from activity.searchText; this listener attaches no handler that
        // saves edits.
        editDeskripsi.setText(activity.searchText);
    }
}
