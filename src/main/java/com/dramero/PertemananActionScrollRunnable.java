/*
 * Posted to the friend-request list after a row is removed. It sets the adapter again and scrolls
 * back to the saved first visible row and that row's pixel offset.
 */
package com.dramero;

// Inner Class to handle Refresh Data
class PertemananActionScrollRunnable implements Runnable
{
    PertemananActionResponseHandler handler;
    int                             firstVisible;
    int                             topOffset;
    /**
     * topOffset is the first visible child's top in pixels, or 0 when the list had no children.
     */
    PertemananActionScrollRunnable (PertemananActionResponseHandler handler, int firstVisible, int topOffset)
    {
        this.handler      = handler;
        this.firstVisible = firstVisible;
        this.topOffset    = topOffset;
    }

    @Override
    public void run()
    {
        //refresh
        handler.pertemanan.listView.setAdapter(handler.pertemanan.adapter);
        //scroll back to last seen position
        handler.pertemanan.listView.setSelectionFromTop(firstVisible, topOffset);
    }
}
