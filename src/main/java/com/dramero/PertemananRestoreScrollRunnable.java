/*
 * Runs after a later page of friend requests has been appended. It sets the adapter again and
 * returns the list to the first visible row and offset captured before the refresh.
 */
package com.dramero;

// Inner Class to handle Refresh Data
class PertemananRestoreScrollRunnable implements Runnable
{
    PertemananKonfirmasiLoadHandler handler;
    int                             firstVisible;
    int                             topOffset;
    PertemananRestoreScrollRunnable (PertemananKonfirmasiLoadHandler handler, int firstVisible, int topOffset)
    {
        this.handler      = handler;
        this.firstVisible = firstVisible;
        this.topOffset    = topOffset;
    }

    @Override
    public void run()
    {
        handler.pertemanan.listView.setAdapter(handler.pertemanan.adapter);
        handler.pertemanan.listView.setSelectionFromTop(firstVisible, topOffset);
    }
}
