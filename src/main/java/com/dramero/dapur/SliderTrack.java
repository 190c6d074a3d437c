/*
 * Draws the line between two range thumbs at a fixed y. Its paint's stroke width is converted from
 * dp to pixels once, at construction.
 */
package com.dramero.dapur;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

class SliderTrack {

    private final float strokeWidth;
    private final Paint paint;
    private final float y;

    /**
     * strokeWidth is in dp, so 2 gives 6px at density 3.
     */
    SliderTrack(Context context, float y, float strokeWidth, int color) {
        this.strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, strokeWidth, context.getResources().getDisplayMetrics());
        paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setAntiAlias(true);
        this.y = y;
    }

    void drawBetween(Canvas canvas, RangeThumb thumbLeft, RangeThumb thumbRight) {
        // The line runs from the left thumb's centre x to the right thumb's, so it follows the
        // thumbs each time they are redrawn.
        canvas.drawLine(thumbLeft.getThumbX(), y, thumbRight.getThumbX(), y, paint);
    }

}
