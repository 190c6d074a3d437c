/*
 * Stores the day chosen in a day picker on the registration page and rebuilds its birth date
 * string from the stored year and month.
 */
package com.dramero;

import android.view.View;
import android.widget.AdapterView;

class DayItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final Pendaftaran page;
	
	DayItemSelectedListener(Pendaftaran page){
		this.page = page;
	}

	@Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		String hari = page.days.get(pos);
		// Pads one-digit days, so "7" becomes "07" and the date reads like 1990-05-07.
		if (hari.length()==1) {
			hari = "0"+hari;
		}
        page.day = hari;
        page.birthDate = page.year+"-"+page.month+"-"+hari;
    }

    public void onNothingSelected(AdapterView parent) {
      // Do nothing.
    }
	
}
