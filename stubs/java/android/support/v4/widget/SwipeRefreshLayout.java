// Stand-in for the support library's SwipeRefreshLayout: a FrameLayout around one scrolling child
// that, when the child is pulled down from its top and let go, shows a spinner and calls its listener.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class SwipeRefreshLayout extends FrameLayout {
	private final ProgressBar spinner;
	private final int touchSlop;
	private final float triggerDistance;
	private OnRefreshListener listener;
	private boolean refreshing;
	private float startY;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		spinner = new ProgressBar(context);
		spinner.setVisibility(View.GONE);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		triggerDistance = 64 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// added after the inflated child, so it is drawn over it and the child stays first
		addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
	}

	public interface OnRefreshListener {
		void onRefresh();
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	/** Shows or hides the spinner; does not call the listener. */
	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		spinner.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Unlike the support library's SwipeRefreshLayout, this stub never checks isEnabled(), so
		// a disabled layout still intercepts the pull and refreshes.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
			startY = ev.getY();
		else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
				&& !getChildAt(0).canScrollVertically(-1) && ev.getY() - startY > touchSlop)
			return true;
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_UP && !refreshing && ev.getY() - startY > triggerDistance) {
			setRefreshing(true);
			if (listener != null)
				listener.onRefresh();
		}
		return true;
	}
}
