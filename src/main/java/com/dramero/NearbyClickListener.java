/*
 * Switches the Jelajah user search to location mode. A click sets locationRequested, which makes
 * UserListResponseHandler read each user's distance. If the passive provider has a cached fix, the
 * click saves that position, resets to page 1, builds baseUrl with the position and range, and
 * loads users. In every case it registers a NearbyLocationListener on the best enabled coarse
 * provider, and UserListResponseHandler removes that listener once a list arrives.
 */
package com.dramero;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Toast;

class NearbyClickListener implements View.OnClickListener {
	final Jelajah jelajah;

	NearbyClickListener(Jelajah jelajah) {
		this.jelajah = jelajah;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View arg0) {
		jelajah.locationRequested = true;

		jelajah.locationManager =
			(LocationManager) jelajah.getSystemService(Context.LOCATION_SERVICE);

		LocationManager locationManager =
			(LocationManager) jelajah.getSystemService(Context.LOCATION_SERVICE);

		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_COARSE);

		String provider = locationManager.getBestProvider(criteria, true);

		// Reads only the passive provider's cached fix, so loc can be null; a new fix is requested
		// below.
		Location loc =
			locationManager.getLastKnownLocation(
					LocationManager.PASSIVE_PROVIDER);

		if (loc != null) {

			double longi = loc.getLongitude();
			double lati  = loc.getLatitude();
			String pos   = String.valueOf(lati) + "," +
						   String.valueOf(longi);

			jelajah.saveLocation(String.valueOf(lati), String.valueOf(longi));
			jelajah.page = "1";

			// set range
			String rangeUid = ( jelajah.rightPin == 0 & jelajah.leftPin == 0 ) ? "" : Integer.toString(
					jelajah.leftPin) + "_" + Integer.toString(jelajah.rightPin);

			// rangeUid is empty when both pins are 0 and otherwise "left_right"; for example,
			// leftPin 3 and rightPin 7 give "3_7". It is sent as the "u" parameter.
			jelajah.baseUrl = jelajah.buildApiUrl(
					"jelajah")
					+ "&app=1&q=location&position=" + pos + ",5000&u=" + rangeUid + "&s=" +
					jelajah.defaultRange + "&hal=";



			jelajah.searchParams = null;
			jelajah.loadUsers("", false);

		} else {

			Toast.makeText(
					jelajah, "Lokasi tidak di temukan",
					Toast.LENGTH_SHORT).show();

		}

		jelajah.locationListener = new NearbyLocationListener(this);
		// getBestProvider with enabledOnly true returns null when no matching provider is enabled,
		// so updates are requested only when one exists.
		if (provider != null) {
			jelajah.locationManager.requestLocationUpdates(provider, 0, 0, jelajah.locationListener);
		}
	}
}
