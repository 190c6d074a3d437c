package com.dramero;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.Toast;

class NearbyClickListener implements View.OnClickListener {
	final Jelajah h;

	NearbyClickListener(Jelajah h) {
		this.h = h;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View arg0) {
		// Set before the lookup. UserListResponseHandler then expects a "distance" field in every
		// result, even if no location is found.
		h.locationRequested = true;

		h.locationManager =
			(LocationManager) h.getSystemService(Context.LOCATION_SERVICE);

		LocationManager locationManager =
			(LocationManager) h.getSystemService(Context.LOCATION_SERVICE);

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

			h.saveLocation(String.valueOf(lati), String.valueOf(longi));
			// A nearby search always restarts at page 1.
			h.page = "1";

			// set range
			String rangeUid = ( h.errorCount == 0 & h.loadCount == 0 ) ? "" : Integer.toString(
					h.loadCount) + "_" + Integer.toString(h.errorCount);

			// position becomes "lat,lng,5000", and the URL ends with "hal=" for a page value to
			// follow.
			h.baseUrl = h.buildApiUrl(
					"jelajah")
					+ "&app=1&q=location&position=" + pos + ",5000&u=" + rangeUid + "&s=" +
					h.defaultRange + "&hal=";



			h.searchParams = null;
			h.loadUsers("", false);

		} else {

			Toast.makeText(
					h, "Lokasi tidak di temukan",
					Toast.LENGTH_SHORT).show();

		}

		h.locationListener = new NearbyLocationListener(this);
		if (provider != null) {
			h.locationManager.requestLocationUpdates(provider, 0, 0, h.locationListener);
		}
	}
}
