// Stand-in for Google Play services' ads AdRequest: ads are not rebuilt, so it carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
	AdRequest() {
	}

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
