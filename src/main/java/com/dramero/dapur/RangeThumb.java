/*
 * Models one draggable thumb of a range slider. It keeps its x position and pressed state, draws
 * itself either from two bitmaps or as a filled circle, and answers hit tests for touches. The
 * owning view moves it with setThumbX, toggles press and release on touch, and calls draw each
 * frame.
 */
package com.dramero.dapur;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;

class RangeThumb {
    private final Bitmap normalBitmap;
    private final Bitmap pressedBitmap;
    private final float normalHalfWidth;
    private final float normalHalfHeight;
    private final float pressedHalfWidth;
    private final float pressedHalfHeight;
    /**
     * Half-size of the square hit area in pixels, set from the raw radius argument.
     */
    private final float touchRadius;
    private float thumbX;
    private final float thumbY;
    /**
     * Circle radius in pixels; it stays 0 in bitmap mode.
     */
    private float radius;
    private int normalColor, pressedColor;
    private Paint normalPaint;
    private Paint pressedPaint;
    private boolean pressed = false;
    private boolean useBitmap;

    RangeThumb(Context context, float thumbY, int normalColor, int pressedColor, float radius, int normalResId, int pressedResId) {
        Resources resources = context.getResources();
        normalBitmap = BitmapFactory.decodeResource(resources, normalResId);
        pressedBitmap = BitmapFactory.decodeResource(resources, pressedResId);

        // Bitmap mode is chosen only when radius and both colours are all -1. Any single set value
        // switches to circle drawing, and -1 in the others selects the defaults below.
        if (radius == -1 && normalColor == -1 && pressedColor == -1) {
            useBitmap = true;
        } else {
            useBitmap = false;

            if (radius == -1) {
                // The default radius is 14dp converted to pixels; at density 2 this gives 28px.
                this.radius =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, resources.getDisplayMetrics()); // 14 adalah Default Radius
            } else {
                this.radius =  TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, resources.getDisplayMetrics());
            }

            if (normalColor == -1) {
                this.normalColor = -13388315; // #33B5E5
            } else {
                this.normalColor = normalColor;
            }

            if (pressedColor == -1) {
                this.pressedColor = -13388315; // #33B5E5
            } else {
                this.pressedColor = pressedColor;
            }
            normalPaint = new Paint();
            normalPaint.setColor(this.normalColor);
            normalPaint.setAntiAlias(true);

            pressedPaint = new Paint();
            pressedPaint.setColor(this.pressedColor);
            pressedPaint.setAntiAlias(true);
        }

        // Half sizes always come from the bitmaps, even in circle mode, because the starting x
        // uses them; both bitmaps are decoded in either mode.
        normalHalfWidth = normalBitmap.getWidth() / 2f;
        normalHalfHeight = normalBitmap.getHeight() / 2f;
        pressedHalfWidth = pressedBitmap.getWidth() / 2f;
        pressedHalfHeight = pressedBitmap.getHeight() / 2f;

        // The hit area is at least 24dp. The raw radius argument is compared, not the converted
        // one, so -1 or 10 gives 24dp and 30 gives 30dp. The int cast drops any fraction first.
        touchRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int) Math.max(24, radius), resources.getDisplayMetrics());
        // The thumb starts half a bitmap width from the left edge, so its image lies fully inside
        // the view.
        thumbX = normalHalfWidth;
        this.thumbY = thumbY;
    }

    float getNormalHalfWidth() {
        return normalHalfWidth;
    }

    void setThumbX(float x) {
        this.thumbX = x;
    }

    void draw(Canvas canvas) {

        if (useBitmap) {

            Bitmap bitmap;
            if (pressed) {
                bitmap = pressedBitmap;
            } else {
                bitmap = normalBitmap;
            }

            if (pressed) {
                // The bitmap is centred on (thumbX, thumbY) by subtracting half the size of
                // whichever bitmap is shown.
                float newThumbY = thumbY - pressedHalfHeight;
                canvas.drawBitmap(bitmap, thumbX - pressedHalfWidth, newThumbY, null);
            } else {
                float newThumbY = thumbY - normalHalfHeight;
                canvas.drawBitmap(bitmap, thumbX - normalHalfWidth, newThumbY, null);
            }

        } else {
            if (pressed) {
                canvas.drawCircle(thumbX, thumbY, radius, pressedPaint);
            } else {
                canvas.drawCircle(thumbX, thumbY, radius, normalPaint);
            }
        }
    }

    boolean isHit(float x, float y) {
        // The hit test is a square of side 2 × touchRadius around the centre, not a circle. With
        // touchRadius 48, x is accepted within ±48px of thumbX.
        return Math.abs(x - thumbX) <= touchRadius && Math.abs(y - thumbY) <= touchRadius;
    }

    float getThumbX() {
        return thumbX;
    }

    boolean isPressed() {
        return pressed;
    }

    void press() {
        pressed = true;
    }

    void release() {
        pressed = false;
    }
}
