/*
 * Draws a horizontal line with evenly spaced vertical ticks. It maps a thumb's x position to the
 * nearest tick index, and maps that index back to an x coordinate.
 */
package com.dramero.dapur;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

class TickTrack {

    private final float startX;
    private final float endX;
    private int gapCount;
    private float tickSpacing;

    private final float tickHeight;
    private final float centerY;
    private final float tickTop;
    private final float tickBottom;

    private final Paint paint;

    TickTrack(Context context, float startX, float centerY, float width, int tickCount, float tickHeightDP, float strokeWidth, int color) {
        this.startX = startX;
        this.endX = startX + width;
        this.centerY = centerY;

        // tickCount ticks leave tickCount - 1 gaps; for example, width 300 with 4 ticks gives 3
        // gaps of 100.
        this.gapCount = tickCount - 1;
        this.tickSpacing = width / this.gapCount;

        // Tick height arrives in dp and is converted to pixels with the display metrics, then
        // centred on centerY.
        this.tickHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, tickHeightDP,
                context.getResources().getDisplayMetrics()
        );
        this.tickTop = this.centerY - this.tickHeight / 2;
        this.tickBottom = this.centerY + this.tickHeight / 2;

        this.paint = new Paint();
        this.paint.setColor(color);
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setAntiAlias(true);

    }

    private void drawTicks(Canvas canvas) {
        for (int i = 0; i < gapCount; i++) {
            float x = startX + i * tickSpacing;
            canvas.drawLine(x, tickTop, x, tickBottom, paint);
        }
        // The last tick is drawn at endX itself rather than inside the loop.
        canvas.drawLine(endX,tickTop,endX,tickBottom,paint);
    }

    float getStartX() {
        return startX;
    }

    float getXForValue(RangeThumb thumb) {
        return startX + getIndex(thumb) * tickSpacing;
    }

    void draw(Canvas canvas) {
        canvas.drawLine(startX, centerY, endX, centerY, paint);
        drawTicks(canvas);
    }

    float getEndX() {
        return endX;
    }

    int getIndex(RangeThumb thumb) {
        // Adding half a spacing before truncating rounds to the nearest tick. For example, startX
        // 10, spacing 100 and thumb x 160 give (150 + 50) / 100 = 2, and getXForValue then returns
        // 210.
        return (int)((thumb.getThumbX() - startX + tickSpacing / 2) / tickSpacing);
    }
}
