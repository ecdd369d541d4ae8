// Stand-in for the pull-to-refresh library's PullToRefreshWebView, which no registry serves (see README).
// It holds a WebView; a downward pull while the page is at its top reloads the page.
package com.stay.pull.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class PullToRefreshWebView extends FrameLayout {
	/** How far a pull must go, in dp, before it reloads. */
	private static final int PULL_DISTANCE = 60;

	private final WebView refreshableView;
	private boolean pullToRefreshEnabled = true;
	private float startY;
	private boolean atTop;

	public PullToRefreshWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		refreshableView = new WebView(context);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public WebView getRefreshableView() {
		return refreshableView;
	}

	public void setPullToRefreshEnabled(boolean enabled) {
		pullToRefreshEnabled = enabled;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startY = event.getY();
			atTop = refreshableView.getScrollY() == 0;
			break;
		case MotionEvent.ACTION_UP:
			float pulled = (event.getY() - startY) / getResources().getDisplayMetrics().density;
			if (pullToRefreshEnabled && atTop && pulled >= PULL_DISTANCE) {
				refreshableView.reload();
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}
}
