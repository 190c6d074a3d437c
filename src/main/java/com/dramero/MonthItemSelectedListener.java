/*
 * Stores the month chosen in a month picker on the registration page and rebuilds its birth date
 * string from the stored year and day.
 */
package com.dramero;

import android.view.View;
import android.widget.AdapterView;

class MonthItemSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final Pendaftaran page;
	
	MonthItemSelectedListener(Pendaftaran page){
		this.page = page;
	}

	@Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		String bulan = page.months.get(pos);
		// Pads one-digit months, so "3" becomes "03".
		if (bulan.length()==1) {
			bulan = "0"+bulan;
		}
        page.month = bulan;
        page.birthDate = page.year+"-"+bulan+"-"+page.day;
    }

    @Override
	public void onNothingSelected(AdapterView parent) {
      // Do nothing.
    }
	
}
