/*
 * Copies each pin change from the RangeBar into Jelajah's leftPin and rightPin, so those fields
 * always hold the latest reported indices; RangeBar calls it only when an index changes.
 */
package com.dramero;

import com.dramero.dapur.RangeBar;
import com.dramero.dapur.RangeBarListener;

/**
 * Keeps the pins of the specific-search range for the nearby search, which sends them as "u".
 */
class SpecificRangeListener implements RangeBarListener {
	final Jelajah jelajah;

	SpecificRangeListener(Jelajah jelajah) {
		this.jelajah = jelajah;
	}

	@Override
	public void onRangeChanged(RangeBar rangeBar, int leftPinIndex, int rightPinIndex) {
		jelajah.leftPin = leftPinIndex;
		jelajah.rightPin = rightPinIndex;
	}
}
