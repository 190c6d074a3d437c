/*
 * Keeps Pendaftaran's birth year in step with its year spinner: the selected position indexes
 * page.years, and birthDate is rebuilt from the page's current fields, e.g. year 1990, month 3 and
 * day 7 give "1990-3-7".
 */
package com.dramero;

import android.view.View;
import android.widget.AdapterView;

class YearItemSelectedListener implements AdapterView.OnItemSelectedListener {

	final Pendaftaran page;

	YearItemSelectedListener(Pendaftaran page){
		this.page = page;
	}

	@Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        page.year = page.years.get(pos);
        // Built from the current month and day, like the day and month listeners.
        page.birthDate = page.year+"-"+page.month+"-"+page.day;
    }

    @Override
	public void onNothingSelected(AdapterView parent) {
      // Do nothing.
    }

}
