/*
 * Displays its bitmap through an image matrix. Each measure pass scales the image to fit the view,
 * centres it, and records the offsets, content size and pan limits. Pinch and touch input go to
 * ZoomScaleListener and ZoomTouchListener, both constructed with this view.
 */
package com.dramero.dapur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class ZoomableImageView extends ImageView {

    /**
     * minScale and maxScale default to 1 and 4, and setMaxZoom replaces maxScale.
     */
    float minScale = 1f;
    float maxScale = 4f;
    float currentScale = 1f;
    ScaleGestureDetector scaleDetector;
    Context context;

    Matrix matrix = new Matrix();

    float[] matrixValues;

    int touchMode = 0;
    PointF lastPoint = new PointF();
    PointF startPoint = new PointF();
    float contentWidth, contentHeight; // size of content area, smaller than screen by offset amounts

    float panLimitX;
    float panLimitY;
    float imageWidth;
    float imageHeight;
    float viewWidth;
    float viewHeight;
    float offsetX;
    float offsetY;


    @SuppressWarnings("ClickableViewAccessibility")
    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setClickable(true);
        this.context = context;
        scaleDetector = new ScaleGestureDetector(context, new ZoomScaleListener(this));
        matrix.setTranslate(1f,1f);
        matrixValues = new float[9];
        setImageMatrix(matrix);
        // The MATRIX scale type makes the view draw with the matrix set here instead of fitting
        // the image itself.
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new ZoomTouchListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The fit scale is the smaller axis ratio. For example, a 1000x800 view and a 500x500
        // image give min(2, 1.6) = 1.6, an 800x800 drawn image, offsetX 100 and offsetY 0.
        float minScaleTemp = Math.min(viewWidth/imageWidth, viewHeight/imageHeight);
        matrix.setScale(minScaleTemp, minScaleTemp);
        setImageMatrix(matrix);
        // Each measure pass resets the zoom to 1 relative to the fitted size.
        currentScale = 1f;

        // Center the image
        float redundantYSpace = viewHeight - (minScaleTemp * imageHeight);
        float redundantXSpace = viewWidth - (minScaleTemp * imageWidth);
        offsetY = redundantYSpace / 2;
        offsetX = redundantXSpace / 2;

        matrix.postTranslate(offsetX, offsetY);

        contentWidth = viewWidth - (2 * offsetX);
        contentHeight = viewHeight - (2 * offsetY);

        // At currentScale 1 the limit reduces to -2 times the offset, which is -200 horizontally
        // in the example above.
        panLimitX = (viewWidth * currentScale) - viewWidth - (2*offsetX * currentScale);
        panLimitY = (viewHeight * currentScale) - viewHeight - (2*offsetY * currentScale);

        setImageMatrix(matrix);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap){
        super.setImageBitmap(bitmap);
        // onMeasure reads these sizes, so they come only from bitmaps set through this method.
        imageWidth = bitmap.getWidth();
        imageHeight = bitmap.getHeight();
    }

    public void setMaxZoom(float x){
        maxScale = x;
    }
}
