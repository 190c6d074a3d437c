/*
 * Opens a dialog titled with the tapped request's name and offering Lihat Profile, Terima and
 * Abaikan. The chosen option and the row position go to a PertemananRequestActionListener.
 */
package com.dramero;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

// Inner Class to handle Click
class PertemananRequestItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * The load handler that attached this listener, through which the activity and its lists are
     * reached.
     */
    PertemananKonfirmasiLoadHandler responseHandler;
    PertemananRequestItemClickListener (PertemananKonfirmasiLoadHandler responseHandler)
    {
        this.responseHandler = responseHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        //or use alert dialog
        CharSequence options[] = new CharSequence[] {"Lihat Profile", "Terima", "Abaikan"};
        //new alertdialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(responseHandler.pertemanan);
        //set title
        builder.setTitle(responseHandler.pertemanan.names.get(position).toString());
        //set dialog
        builder.setItems(options, new PertemananRequestActionListener(this, position));
        //show dialog
        builder.show();
    }
}
