/*
 * Starts a location-based user search when a fix arrives. It saves the position, resets to page 1,
 * builds the jelajah URL from the fix and the pin range, and reloads the list from scratch.
 */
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
		Jelajah jelajah = parent.jelajah;
		String lati  = String.valueOf(loc.getLatitude());
		String longi = String.valueOf(loc.getLongitude());

		jelajah.saveLocation(lati, longi);
		jelajah.page = "1";

		// When both pins are 0, u is empty; otherwise u is leftPin_rightPin, e.g. 3 and 9 give
		// u=3_9.
		String rangeUid = ( jelajah.rightPin == 0 & jelajah.leftPin == 0 ) ? "" : Integer.toString(
				jelajah.leftPin) + "_" + Integer.toString(jelajah.rightPin);

		// position is lat,long,5000, e.g. -6.2,106.8,5000, and the URL ends in hal= with no value.
		jelajah.baseUrl = jelajah.buildApiUrl("jelajah")
				+ "&app=1&q=location&position=" + lati + "," + longi + ",5000&u=" + rangeUid + "&s=" +
				jelajah.defaultRange + "&hal=";

		jelajah.searchParams = null;
		jelajah.loadUsers("", false);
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
