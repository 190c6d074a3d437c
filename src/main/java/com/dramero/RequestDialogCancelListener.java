/*
 * DialogInterface click handler that holds the PertemananRequestActionListener that created it;
 * choosing it sends nothing, so the friend request stays as it was.
 */
package com.dramero;

import android.content.DialogInterface;

class RequestDialogCancelListener implements DialogInterface.OnClickListener
{
    PertemananRequestActionListener parent;
    RequestDialogCancelListener (PertemananRequestActionListener parent)
    {
        this.parent = parent;
    }

    /**
     * Empty handler: a click here changes no state at all.
     */
    @Override
    public void onClick(DialogInterface d,int which)
    {

    }
}
