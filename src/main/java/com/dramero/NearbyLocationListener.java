package com.dramero;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Runs the nearby search with a fresh fix, as NearbyClickListener does with a known one.
 * UserListResponseHandler removes its updates when the list arrives.
 */
class NearbyLocationListener implements LocationListener {
	final NearbyClickListener parent;

	NearbyLocationListener(NearbyClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onLocationChanged(Location loc) {
		Jelajah h = parent.h;
		String lati  = String.valueOf(loc.getLatitude());
		String longi = String.valueOf(loc.getLongitude());

		h.saveLocation(lati, longi);
		h.page = "1";

		String rangeUid = ( h.errorCount == 0 & h.loadCount == 0 ) ? "" : Integer.toString(
				h.loadCount) + "_" + Integer.toString(h.errorCount);

		h.baseUrl = h.buildApiUrl("jelajah")
				+ "&app=1&q=location&position=" + lati + "," + longi + ",5000&u=" + rangeUid + "&s=" +
				h.defaultRange + "&hal=";

		h.searchParams = null;
		h.loadUsers("", false);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}
