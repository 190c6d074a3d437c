/*
 * Starts the Main activity from the Pendaftaran form on click. The form is not finished, so Back
 * returns to it.
 */
package com.dramero;

import android.content.Intent;
import android.view.View;

// Inner Class to handle Click
class PendaftaranMainClickListener implements View.OnClickListener
{
    Pendaftaran pendaftaran;
    PendaftaranMainClickListener (Pendaftaran pendaftaran)
    {
        this.pendaftaran = pendaftaran;
    }

    @Override
    public void onClick(View v)
    {
        Intent myIntent = new Intent(pendaftaran, Main.class);
        pendaftaran.startActivity(myIntent);
    }
}
