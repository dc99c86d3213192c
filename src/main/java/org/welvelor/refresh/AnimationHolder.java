package org.welvelor.refresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Pull-to-refresh: attached to a scrollable view, it shows the header view when the view is pulled
 * down from its top, and calls the listener once the pull is released past the threshold. The
 * listener calls {@link #finish()} when the refresh is done, which hides the header again.
 */
public final class AnimationHolder implements View.OnTouchListener {

	final View view;
	final RefreshHeader header;
	final Animation hideAnimation;
	private final Animation showAnimation;
	private final RefreshConfig config = new RefreshConfig();

	private ScrollChecker scrollChecker;
	private AnimationFinishListener listener;
	/**
	 * Y of the touch where the pull started; -1 while no pull is going on.
	 */
	private float startY = -1;
	private boolean released, refreshing;

	public AnimationHolder(Context context, View view) {
		this.view = view;
		config.header = new DefaultRefreshHeader();
		config.enabled = true;
		header = config.header;
		header.init(context, view);
		showAnimation = AnimationUtils.loadAnimation(context, config.showAnimRes);
		hideAnimation = AnimationUtils.loadAnimation(context, config.hideAnimRes);
		hideAnimation.setAnimationListener(new AnimationEndListener(this));
		view.setVisibility(View.GONE);
	}

	/**
	 * Watches the touches of the given view; a released pull calls the listener.
	 */
	public final void attach(View target, AnimationFinishListener listener) {
		this.listener = listener;
		scrollChecker = ScrollCheckerFactory.findScrollChecker(target);
		target.setOnTouchListener(this);
	}

	/**
	 * Ends the refresh and hides the header.
	 */
	public final void finish() {
		refreshing = false;
		released = false;
		view.startAnimation(hideAnimation);
	}

	private boolean isAtTop(View target) {
		// A view without a checker cannot scroll, so it is always at its top.
		return scrollChecker == null || scrollChecker.isAtTop(target);
	}

	@Override
	public final boolean onTouch(View target, MotionEvent event) {
		if (!config.enabled || refreshing) {
			return false;
		}
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = isAtTop(target) ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE: {
				if (startY < 0) {
					if (isAtTop(target)) {
						startY = event.getY();
					}
					break;
				}
				float distance = event.getY() - startY;
				if (distance <= 0) {
					if (view.getVisibility() == View.VISIBLE) {
						header.setPullProgress(0f);
					}
					break;
				}
				if (view.getVisibility() != View.VISIBLE) {
					view.setVisibility(View.VISIBLE);
					view.startAnimation(showAnimation);
				}
				// The pull is complete after dragThreshold of the view's height.
				float progress = distance / (target.getHeight() * config.dragThreshold);
				if (progress >= 1f) {
					if (!released) {
						released = true;
						header.showReleased();
					}
				} else {
					if (released) {
						released = false;
						header.reset();
					}
					header.setPullProgress(progress);
				}
				return true;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				startY = -1;
				if (released && event.getAction() == MotionEvent.ACTION_UP) {
					refreshing = true;
					header.showProgress();
					listener.onAnimationFinished();
					return true;
				}
				released = false;
				if (view.getVisibility() == View.VISIBLE) {
					view.startAnimation(hideAnimation);
				}
				break;
		}
		return false;
	}
}
