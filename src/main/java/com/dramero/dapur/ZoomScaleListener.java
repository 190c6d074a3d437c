/*
 * Applies pinch zoom to a ZoomableImageView by writing straight into its fields: touch mode,
 * current scale, pan limits and the image matrix. Each step is clamped between minScale and
 * maxScale, and then the matrix is scaled. When shrinking, the image is translated back within the
 * pan limits. ZoomTouchListener reads the same fields to clamp its drags.
 */
package com.dramero.dapur;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {

    final ZoomableImageView zoomView;

    ZoomScaleListener(ZoomableImageView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Mode 2 makes the touch listener treat moves as zoom-mode pans.
        zoomView.touchMode = 2; // zoom
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        float origScale = zoomView.currentScale;
        zoomView.currentScale *= scaleFactor;
        // When clamped, the factor is recomputed so the matrix lands exactly on the limit. With
        // scale 2.8, max 3 and a raw factor 1.25, the product 3.5 is clamped to 3 and the factor
        // becomes 3/2.8 ≈ 1.07.
        if (zoomView.currentScale > zoomView.maxScale) {
            zoomView.currentScale = zoomView.maxScale;
            scaleFactor = zoomView.maxScale / origScale;
        } else if (zoomView.currentScale < zoomView.minScale) {
            zoomView.currentScale = zoomView.minScale;
            scaleFactor = zoomView.minScale / origScale;
        }
        // A pan limit is how far the scaled content can shift, less the scaled offsets on both
        // sides. With width 1000, scale 2 and offsetX 0, this gives 1000px of horizontal travel.
        zoomView.panLimitX = ((zoomView.viewWidth * zoomView.currentScale) - zoomView.viewWidth) - (2 * zoomView.offsetX * zoomView.currentScale);
        zoomView.panLimitY = ((zoomView.viewHeight * zoomView.currentScale) - zoomView.viewHeight) - (2 * zoomView.offsetY * zoomView.currentScale);

        // While the scaled content still fits the view on either axis, scaling is centred on the
        // view rather than on the fingers.
        if (zoomView.contentWidth * zoomView.currentScale <= zoomView.viewWidth || zoomView.contentHeight * zoomView.currentScale <= zoomView.viewHeight) {
            zoomView.matrix.postScale(scaleFactor, scaleFactor, zoomView.viewWidth / 2f, zoomView.viewHeight / 2f);
            if (scaleFactor < 1) {
                zoomView.matrix.getValues(zoomView.matrixValues);
                float x = zoomView.matrixValues[Matrix.MTRANS_X];
                float y = zoomView.matrixValues[Matrix.MTRANS_Y];

                if (scaleFactor < 1) {
                    // If the scaled width is narrower than the view, only y is pulled back into
                    // [-panLimitY, 0]; otherwise only x is pulled back.
                    if (Math.round(zoomView.contentWidth * zoomView.currentScale) < zoomView.viewWidth) {
                        if (y < -zoomView.panLimitY) {
                            zoomView.matrix.postTranslate(0, -(y + zoomView.panLimitY));
                        } else if (y > 0) {
                            zoomView.matrix.postTranslate(0, -y);
                        }
                    } else {
                        if (x < -zoomView.panLimitX) {
                            zoomView.matrix.postTranslate(-(x + zoomView.panLimitX), 0);
                        } else if (x > 0) {
                            zoomView.matrix.postTranslate(-x, 0);
                        }
                    }
                }
            }
        } else {
            // Once the content exceeds the view on both axes, zoom follows the pinch focus. When
            // shrinking, both axes are pulled back into [-panLimit, 0].
            zoomView.matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            zoomView.matrix.getValues(zoomView.matrixValues);
            float x = zoomView.matrixValues[Matrix.MTRANS_X];
            float y = zoomView.matrixValues[Matrix.MTRANS_Y];

            if (scaleFactor < 1) {
                if (x < -zoomView.panLimitX) {
                    zoomView.matrix.postTranslate(-(x + zoomView.panLimitX), 0);
                } else if (x > 0) {
                    zoomView.matrix.postTranslate(-x, 0);
                }
                if (y < -zoomView.panLimitY) {
                    zoomView.matrix.postTranslate(0, -(y + zoomView.panLimitY));
                } else if (y > 0) {
                    zoomView.matrix.postTranslate(0, -y);
                }
            }
        }
        return true;
    }
}
