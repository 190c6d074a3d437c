/*
 * Finishes the Pertemanan_Konfirmasi friend-request screen when its back control is clicked,
 * returning to the previous screen.
 */
package com.dramero;

import android.view.View;

// Inner Class to handle Click
class PertemananKonfirmasiBackClickListener implements View.OnClickListener
{
    Pertemanan_Konfirmasi pertemanan;
    PertemananKonfirmasiBackClickListener (Pertemanan_Konfirmasi pertemanan)
    {
        this.pertemanan = pertemanan;
    }

    @Override
    public void onClick(View v)
    {
        pertemanan.finish();
    }
}
