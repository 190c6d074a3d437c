/*
 * Records the day chosen in the day spinner on the Pendaftaran form and rebuilds birthDate in
 * day-month-year form from the form's stored month and year.
 */
package com.dramero;

import android.view.View;
import android.widget.AdapterView;

// Inner Class to handle Spinner Birth Click
class PendaftaranBirthItemListener implements AdapterView.OnItemSelectedListener
{
    Pendaftaran pendaftaran;
    PendaftaranBirthItemListener (Pendaftaran pendaftaran)
    {
        this.pendaftaran = pendaftaran;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        pendaftaran.day = (String)pendaftaran.dayList.get(position);
        // For example, day "05", month "03" and year "1990" give "05-03-1990", using whatever
        // month and year are stored at this moment.
        pendaftaran.birthDate = (String)pendaftaran.dayList.get(position) + "-" + pendaftaran.month + "-" + pendaftaran.year;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
