/*
 * Opens the Pages_Pesan message screen for the tapped contact. It passes that contact's uid, name
 * and photo, each taken from a parallel list at the row position.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

// Inner Class to handle Click
class PagesDeskripsiContactItemClickListener implements AdapterView.OnItemClickListener
{
    pages_deskripsi pagesDeskripsi;
    List            names;
    List            uids;
    List            photos;
    /**
     * The arguments come in the order uids, names, photos. The lists must stay index-aligned with
     * the adapter rows, and a list shorter than the row count throws on get.
     */
    PagesDeskripsiContactItemClickListener (pages_deskripsi pagesDeskripsi, List uids, List names, List photos)
    {
        this.pagesDeskripsi = pagesDeskripsi;
        this.uids           = uids;
        this.names          = names;
        this.photos         = photos;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent theIntent = new Intent(pagesDeskripsi, Pages_Pesan.class);
        theIntent.putExtra("t_uid",  uids.get(position).toString());
        theIntent.putExtra("t_nama", names.get(position).toString());
        theIntent.putExtra("t_foto", photos.get(position).toString());
        pagesDeskripsi.startActivity(theIntent);
    }
}
