// Stand-in for Google Play services' ads AdView: ads are not rebuilt, so an empty view that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * This stub has no check here, while Google's AdView throws when the ad size or ad unit ID is
	 * unset.
	 */
	public void loadAd(AdRequest request) {
	}
}
