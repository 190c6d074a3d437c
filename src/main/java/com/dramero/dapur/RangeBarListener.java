/*
 * Callback taking a RangeBar together with its left and right pin indexes.
 */
package com.dramero.dapur;

public interface RangeBarListener {
    void onRangeChanged(RangeBar rangeBar, int leftPinIndex, int rightPinIndex);
}
