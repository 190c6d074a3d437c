/*
 * Saves the vibrate checkbox state to the private "user" preferences as notif_getar, with 1 for
 * checked and 0 for unchecked, and then shows a short save toast.
 */
package com.dramero;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Toast;

// Inner Class to handle Click
class PagesPengaturanVibrateCheckListener implements CompoundButton.OnCheckedChangeListener
{
    PagesPengaturanNotifClickListener parent;
    PagesPengaturanVibrateCheckListener (PagesPengaturanNotifClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        SharedPreferences.Editor sp = parent.pagesPengaturan.getSharedPreferences(
            "user", Context.MODE_PRIVATE
        ).edit();
        //check if vibrate turned on
        if (isChecked) { sp.putInt("notif_getar", 1); } else { sp.putInt("notif_getar", 0); }
        // apply commits the edit asynchronously without blocking the UI thread, and later reads of
        // the preferences see the new value at once.
        sp.apply();
        Toast.makeText(parent.pagesPengaturan, "Simpan pengaturan", Toast.LENGTH_SHORT).show();
    }
}
