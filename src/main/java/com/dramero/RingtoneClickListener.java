/*
 * On a tap, opens the system picker for notification sounds, with the settings activity as the
 * caller, so the picked sound comes back through its result callback.
 */
package com.dramero;

import android.content.Intent;
import android.media.RingtoneManager;
import android.view.View;

// Inner Class to handle Click
class RingtoneClickListener implements View.OnClickListener
{
    PagesPengaturanNotifClickListener parent;
    RingtoneClickListener (PagesPengaturanNotifClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(View v)
    {
        // The system's notification sound picker; pages_pengaturan.onActivityResult stores the choice.
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
        // Without a silent entry, the user cannot choose "no sound" in the picker.
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        // Started on the settings activity so that it, not this listener, receives the result
        // under PILIH_RINGTONE.
        parent.pagesPengaturan.startActivityForResult(intent, pages_pengaturan.PILIH_RINGTONE);
    }
}
