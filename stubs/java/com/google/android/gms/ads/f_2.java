// Stand-in for Google Play services' ads AdRequest.Builder, under its obfuscated name.
package com.google.android.gms.ads;

public class f_2 {
	/** build() */
	public AdRequest a() {
		return new AdRequest();
	}
}
