/*
 * A dialog click listener tied to a PertemananRequestActionListener; its click handler takes no
 * action.
 */
package com.dramero;

import android.content.DialogInterface;

class IgnoreDialogClickListener implements DialogInterface.OnClickListener
{
    PertemananRequestActionListener parent;
    IgnoreDialogClickListener (PertemananRequestActionListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface d,int which)
    {
    }
}
