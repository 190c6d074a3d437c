/*
 * Acts on the option chosen in a friend request's dialog. Option 0 opens LihatProfile with that
 * row's photo, name, uid and city, option 1 asks the activity to accept through respondToRequest,
 * and option 2 asks it to ignore. Row data comes from the four lists on Pertemanan_Konfirmasi,
 * reached through the item click listener and its load handler.
 */
package com.dramero;

import android.content.DialogInterface;
import android.content.Intent;

class PertemananRequestActionListener implements DialogInterface.OnClickListener
{
    PertemananRequestItemClickListener          parent;
    int                                         position;
    int                                         currentPosition;
    //alert dialog
    DialogInterface.OnClickListener             ignoreListener;
    DialogInterface.OnClickListener             cancelListener;
    PertemananRequestActionListener (PertemananRequestItemClickListener parent, int position)
    {
        this.parent          = parent;
        this.position        = position;
        // The lists are read at currentPosition, while respondToRequest receives position, and
        // both start equal.
        this.currentPosition = position;
        ignoreListener       = new IgnoreDialogClickListener(this);
        cancelListener       = new RequestDialogCancelListener(this);
    }

    @Override
    public void onClick(DialogInterface dialog,int which)
    {
        // which is the index of the tapped option in the array "Lihat Profile", "Terima",
        // "Abaikan" built by the item click listener.
        if (which == 0)
        {
            //go to profile!
            Intent theIntent = new Intent(
                parent.responseHandler.pertemanan, LihatProfile.class
            );
            //send data to another pages
            theIntent.putExtra("foto",
                parent.responseHandler.pertemanan.photos.get(currentPosition).toString()
            );
            theIntent.putExtra("nama",
                parent.responseHandler.pertemanan.names.get(currentPosition).toString()
            );
            theIntent.putExtra("uid",
                parent.responseHandler.pertemanan.userIds.get(currentPosition).toString()
            );
            theIntent.putExtra("kota",
                parent.responseHandler.pertemanan.cities.get(currentPosition).toString()
            );
            theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            parent.responseHandler.pertemanan.startActivity(theIntent);
        }
        else
        if (which == 1)
        {
            // Action code 1 matches the Terima option at index 1.
            parent.responseHandler.pertemanan.respondToRequest(
                parent.responseHandler.pertemanan.userIds.get(currentPosition).toString(), position, 1
            );
        }
        else
        if (which == 2)
        {
            // Action code 2 matches the Abaikan option at index 2.
            parent.responseHandler.pertemanan.respondToRequest(
                parent.responseHandler.pertemanan.userIds.get(currentPosition).toString(), position, 2
            );
        }
    }
}
