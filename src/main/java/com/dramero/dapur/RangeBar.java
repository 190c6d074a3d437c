/*
 * Custom slider view with five ticks and two draggable thumbs. Its geometry is built in
 * onSizeChanged from the view's width, so drawing and touch handling rely on that having run. A
 * drag moves the pressed thumb, swaps the thumbs if they cross, and tells the listener only when a
 * tick index changes; on release both thumbs snap to their ticks.
 */
package com.dramero.dapur;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A range slider: a track with ticks and two thumbs that snap to the ticks. Reports the left and
 * right pin indices to its RangeBarListener whenever one of them changes.
 */
public class RangeBar extends View {
	private final int tickCount = 5;
	/**
	 * Indices run from 0 to tickCount - 1, so the whole range 0 to 4 is selected until the user
	 * drags.
	 */
	private int leftIndex = 0, rightIndex = tickCount - 1;
	private TickTrack bar;
	private SliderTrack line;
	private RangeThumb leftThumb, rightThumb;
	private RangeBarListener listener;

	public RangeBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRangeBarChangeListener(RangeBarListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for 56 dp in pixels; resolveSize lets an exact or smaller parent limit override
		// that height.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics());
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		Context ctx = getContext();
		float y = h / 2f;
		// -1 for colours and radius: the thumbs are drawn with the two bitmaps.
		leftThumb = new RangeThumb(ctx, y, -1, -1, -1, android.R.drawable.radiobutton_off_background, android.R.drawable.radiobutton_on_background);
		rightThumb = new RangeThumb(ctx, y, -1, -1, -1, android.R.drawable.radiobutton_off_background, android.R.drawable.radiobutton_on_background);
		float startX = leftThumb.getNormalHalfWidth();
		// The track is inset by a thumb's half width at both ends, so a thumb at either end still
		// fits inside the view.
		float width = w - 2 * startX;
		bar = new TickTrack(ctx, startX, y, width, tickCount, 24, 2, 0xFFCCCCCC);
		line = new SliderTrack(ctx, y, 4, 0xFF33B5E5);
		// Thumb positions are worked out from the stored indices, so a resize keeps the selection;
		// e.g. width 400 with index 2 puts the thumb at startX + 2 * 400 / 4 = startX + 200.
		leftThumb.setThumbX(startX + leftIndex * width / (tickCount - 1));
		rightThumb.setThumbX(startX + rightIndex * width / (tickCount - 1));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		bar.draw(canvas);
		line.drawBetween(canvas, leftThumb, rightThumb);
		leftThumb.draw(canvas);
		rightThumb.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The left thumb is tested first, so where the thumbs overlap, the left one is picked
			// up.
			if (leftThumb.isHit(x, event.getY())) {
				leftThumb.press();
			} else if (rightThumb.isHit(x, event.getY())) {
				rightThumb.press();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			RangeThumb thumb = leftThumb.isPressed() ? leftThumb : rightThumb.isPressed() ? rightThumb : null;
			if (thumb != null) {
				// x is clamped between the track's ends, so a thumb is never dragged off the
				// track.
				thumb.setThumbX(Math.max(bar.getStartX(), Math.min(bar.getEndX(), x)));
				// A thumb dragged past the other one becomes the other side.
				if (leftThumb.getThumbX() > rightThumb.getThumbX()) {
					RangeThumb temp = leftThumb;
					leftThumb = rightThumb;
					rightThumb = temp;
				}
				int newLeft = bar.getIndex(leftThumb);
				int newRight = bar.getIndex(rightThumb);
				// Comparing with the stored indices keeps the listener quiet while a drag stays
				// within one tick's span.
				if (newLeft != leftIndex || newRight != rightIndex) {
					leftIndex = newLeft;
					rightIndex = newRight;
					if (listener != null) {
						listener.onRangeChanged(this, leftIndex, rightIndex);
					}
				}
				invalidate();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps the thumbs to their nearest ticks.
			leftThumb.setThumbX(bar.getXForValue(leftThumb));
			leftThumb.release();
			rightThumb.setThumbX(bar.getXForValue(rightThumb));
			rightThumb.release();
			invalidate();
			return true;
		}
		// Other actions are not consumed and go back to the caller.
		return false;
	}
}
