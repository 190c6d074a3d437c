package com.dramero;

import android.content.DialogInterface;

class CancelDialogClickListener2 implements DialogInterface.OnClickListener
{
    PertemananRequestActionListener parent;
    CancelDialogClickListener2 (PertemananRequestActionListener parent)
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
