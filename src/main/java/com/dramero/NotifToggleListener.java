/*
 * Saves the notification switch to the user preferences as notif_pemberitahuan 1 or 0. It enables
 * the sound and vibrate boxes to match, and when notifications are turned on it restores those
 * boxes' stored choices.
 */
package com.dramero;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

// Inner Class to handle Click
class NotifToggleListener implements CompoundButton.OnCheckedChangeListener
{
    PagesPengaturanNotifClickListener parent;
    CheckBox                          cSuara;
    CheckBox                          cGetar;
    NotifToggleListener (PagesPengaturanNotifClickListener parent, CheckBox cSuara, CheckBox cGetar)
    {
        this.parent = parent;
        this.cSuara = cSuara;
        this.cGetar = cGetar;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the reads below already see the new value.
        SharedPreferences sp = parent.pagesPengaturan.getSharedPreferences("user", Context.MODE_PRIVATE);
        //check if notifications turned on
        if (isChecked) { sp.edit().putInt("notif_pemberitahuan", 1).apply(); } else { sp.edit().putInt("notif_pemberitahuan", 0).apply(); }
        // Sound and vibrate apply only while notifications are on, as in the dialog.
        cSuara.setEnabled(isChecked);
        cGetar.setEnabled(isChecked);
        if (isChecked) {
            // The dialog shows both unchecked when it opens with notifications off; show the stored choices again.
            cSuara.setChecked(sp.getInt("notif_suara", 1) == 1);
            cGetar.setChecked(sp.getInt("notif_getar", 1) == 1);
        }
        Toast.makeText(parent.pagesPengaturan, "Simpan pengaturan", Toast.LENGTH_SHORT).show();
    }
}
