package com.dramero;

import android.view.View;

// Inner Class to handle Click
class PagesDeskripsiCloseClickListener implements View.OnClickListener
{
    pages_deskripsi pagesDeskripsi;
    PagesDeskripsiCloseClickListener (pages_deskripsi pagesDeskripsi)
    {
        this.pagesDeskripsi = pagesDeskripsi;
    }

    /**
     * Must run while updateReceiver is still registered; unregistering it a second time throws
     * IllegalArgumentException.
     */
    @Override
    public void onClick(View v)
    {
        //stop receiving broadcasts
        pagesDeskripsi.unregisterReceiver(pagesDeskripsi.updateReceiver);
        //close activity
        pagesDeskripsi.finish();
    }
}
