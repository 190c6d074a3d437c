/*
 * Copies the country at the selected spinner position into the form's negara field, which the
 * submit listener later sends as the negara parameter.
 */
package com.dramero;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

// Inner Class to handle Spinner Country Click
class PendaftaranCountryItemListener implements AdapterView.OnItemSelectedListener
{
    Pendaftaran pendaftaran;
    List        countries;
    /**
     * countries must be the same list, in the same order, as the one backing the spinner.
     */
    PendaftaranCountryItemListener (Pendaftaran pendaftaran, List countries)
    {
        this.pendaftaran = pendaftaran;
        this.countries   = countries;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        pendaftaran.negara = (String)countries.get(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
