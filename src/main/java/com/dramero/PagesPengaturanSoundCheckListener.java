/*
 * Saves the sound checkbox state to the private "user" preferences as notif_suara, with 1 for
 * checked and 0 for unchecked, and then shows a short save toast.
 */
package com.dramero;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

// Inner Class to handle Click
class PagesPengaturanSoundCheckListener implements CompoundButton.OnCheckedChangeListener
{
    PagesPengaturanNotifClickListener parent;
    PagesPengaturanSoundCheckListener (PagesPengaturanNotifClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        SharedPreferences.Editor sp = parent.pagesPengaturan.getSharedPreferences(
            "user", Context.MODE_PRIVATE
        ).edit();
        //check if sound turned on
        if (isChecked) { sp.putInt("notif_suara", 1); } else { sp.putInt("notif_suara", 0); }
        // apply commits the edit asynchronously without blocking the UI thread, and later reads of
        // the preferences see the new value at once.
        sp.apply();
        Toast.makeText(parent.pagesPengaturan, "Simpan pengaturan", Toast.LENGTH_SHORT).show();
    }
}
