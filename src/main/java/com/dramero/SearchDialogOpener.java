/*
 * Opens a cancelable, title-less search dialog over the Jelajah activity. It gives the dialog's
 * search control a SearchSubmitListener that shares this opener, the inflated view and the dialog.
 */
package com.dramero;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

class SearchDialogOpener implements View.OnClickListener {
    final Jelajah jelajah;

    SearchDialogOpener(Jelajah jelajah) {
        this.jelajah=jelajah;
    }

    @Override
    public void onClick(View arg0) {
        // The location flag is cleared before a keyword search starts.
        jelajah.locationRequested=false;
        final Dialog dialog = new Dialog(jelajah);
        dialog.setCancelable(true);        
        View v = jelajah.getLayoutInflater().inflate(R.layout.template_layout_cari_jelajah, null);    
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
	    // The dialog is shown before the listener is attached.
	    dialog.show();
		View tvCari = v.findViewById(R.id.id_t_cari);
		tvCari.setOnClickListener(new SearchSubmitListener(this, v, dialog));
    }
}
