/*
 * Handles every touch on a ZoomableImageView. Each event first goes to the scale detector; then
 * one-finger drags pan the image matrix within the pan limits, and a short tap triggers a click.
 * State lives on the view and is shared with ZoomScaleListener: touchMode (0 idle, 1 drag, 2
 * zoom), lastPoint, startPoint and the matrix. Each event ends by applying the matrix and
 * redrawing.
 */
package com.dramero.dapur;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

class ZoomTouchListener implements View.OnTouchListener {

    final ZoomableImageView view;

    ZoomTouchListener(ZoomableImageView zoomView){
        view = zoomView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector sees the event first, so onScaleBegin may already have set touchMode to 2
        // before the switch below runs.
        view.scaleDetector.onTouchEvent(event);
        view.matrix.getValues(view.matrixValues);

        // x and y are the current translation; values in [-panLimit, 0] keep the image within its
        // allowed travel.
        float x = view.matrixValues[Matrix.MTRANS_X];
        float y = view.matrixValues[Matrix.MTRANS_Y];

        PointF curPoint = new PointF(event.getX(), event.getY());

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                view.lastPoint.set(event.getX(), event.getY());
                view.startPoint.set(view.lastPoint);
                view.touchMode = 1; // drag
                break;

            case MotionEvent.ACTION_MOVE:
                // zoom mode, or drag mode while zoomed in
                if (view.touchMode == 2 || (view.touchMode == 1 && view.currentScale > view.minScale)) {
                    float dX = curPoint.x - view.lastPoint.x;
                    float dY = curPoint.y - view.lastPoint.y;
                    // Here xDiff and yDiff are the rounded scaled content sizes, used to find an
                    // axis smaller than the view.
                    float xDiff = Math.round(view.contentWidth * view.currentScale);
                    float yDiff = Math.round(view.contentHeight * view.currentScale);

                    // When the scaled width is narrower than the view, only vertical movement is
                    // kept, and dY is clamped so y stays in [-panLimitY, 0]. With y -10 and dY 30,
                    // dY becomes 10 and y lands at 0.
                    if (xDiff < view.viewWidth) {
                        if (y + dY > 0) {
                            dY = -y;
                            dX = 0;
                        } else if (y + dY < -view.panLimitY) {
                            dY = -(y + view.panLimitY);
                            dX = 0;
                        } else {
                            dX = 0;
                        }
                    } else if (yDiff < view.viewHeight) {
                        // pan only horizontally, in case image height is smaller than view height
                        if (x + dX > 0) {
                            dX = -x;
                            dY = 0;
                        } else if (x + dX < -view.panLimitX) {
                            dX = -(x + view.panLimitX);
                            dY = 0;
                        } else {
                            dY = 0;
                        }
                    } else {
                        // pan horizontally
                        if (x + dX > 0) {
                            dX = -x;
                        } else if (x + dX < -view.panLimitX) {
                            dX = -(x + view.panLimitX);
                        }

                        // pan vertically
                        if (y + dY > 0) {
                            dY = -y;
                        } else if (y + dY < -view.panLimitY) {
                            dY = -(y + view.panLimitY);
                        }
                    }
                    // After clamping, the translation keeps each checked axis inside [-panLimit,
                    // 0].
                    view.matrix.postTranslate(dX, dY);
                    // Deltas are measured per event from the last applied point.
                    view.lastPoint.set(curPoint.x, curPoint.y);
                }
                break;

            case MotionEvent.ACTION_UP:
                view.touchMode = 0; // idle
                int xDiff = (int) Math.abs(curPoint.x - view.startPoint.x);
                int yDiff = (int) Math.abs(curPoint.y - view.startPoint.y);

                // A release within 3px of the press point on both axes counts as a tap and calls
                // performClick; larger movement counts as a drag.
                if (xDiff < 3 && yDiff < 3) {
                    view.performClick();
                }
                break;
            // Lifting a secondary finger sets idle, so the remaining finger doesn't pan until the
            // next touch begins.
            case MotionEvent.ACTION_POINTER_UP:
                view.touchMode = 0; // idle
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // getX reports the first pointer, so the next move delta is measured from there
                // rather than from the new finger.
                view.lastPoint.set(event.getX(), event.getY());
                view.startPoint.set(view.lastPoint);
                view.touchMode = 2; // zoom
                break;
        }

        // The matrix is applied on every event, so scale changes made by the detector are shown
        // even when no pan happened.
        view.setImageMatrix(view.matrix);
        view.invalidate();
        return true;
    }
}
