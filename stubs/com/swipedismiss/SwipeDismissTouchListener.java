/*
 * Stand-in for the swipe-to-dismiss touch listener, which no registry serves. Written from its
 * callers (Window.setInfoable and SwipeDismissCallback), with only the members they use.
 *
 * Set on a view, it lets the view follow a horizontal drag. Released past half the view's width, or
 * flung sideways, the view slides out and the callback's onDismiss(view, token) is called; the view's
 * position and alpha are then put back, so it shows again when the callback makes it visible later.
 * A shorter drag springs back.
 */
package com.swipedismiss;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

public class SwipeDismissTouchListener implements View.OnTouchListener {

    public interface OnDismissCallback {
        void onDismiss(View view, Object token);
    }

    private final View view;
    private final Object token;
    private final OnDismissCallback callback;
    private final int slop;
    private final int minFlingVelocity;
    private final long animationTime;
    private float downX;
    private float downY;
    private boolean swiping;
    private VelocityTracker velocityTracker;

    /**
     * @param token any object, handed back to the callback
     */
    public SwipeDismissTouchListener(View view, Object token, OnDismissCallback callback) {
        this.view = view;
        this.token = token;
        this.callback = callback;
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        slop = configuration.getScaledTouchSlop();
        // A fling dismisses from 16 times the system's least fling speed (about 800 dp/s) on.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 16;
        animationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Raw coordinates, since the view itself moves under the finger.
        float deltaX = event.getRawX() - downX;
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getRawX();
            downY = event.getRawY();
            swiping = false;
            velocityTracker = VelocityTracker.obtain();
            velocityTracker.addMovement(event);
            return true;

        case MotionEvent.ACTION_MOVE:
            if (velocityTracker == null) {
                return false;
            }
            velocityTracker.addMovement(event);
            if (!swiping && Math.abs(deltaX) > slop && Math.abs(deltaX) > Math.abs(event.getRawY() - downY)) {
                swiping = true;
                view.getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (swiping) {
                view.setTranslationX(deltaX);
                view.setAlpha(Math.max(0f, 1f - Math.abs(deltaX) / view.getWidth()));
            }
            return true;

        case MotionEvent.ACTION_UP:
            if (velocityTracker == null) {
                return false;
            }
            velocityTracker.addMovement(event);
            velocityTracker.computeCurrentVelocity(1000);
            float velocityX = velocityTracker.getXVelocity();
            boolean dismiss = false;
            if (swiping) {
                dismiss = Math.abs(deltaX) > view.getWidth() / 2f
                        || (Math.abs(velocityX) >= minFlingVelocity && (velocityX < 0) == (deltaX < 0));
            }
            if (dismiss) {
                slideOut(deltaX < 0 ? -view.getWidth() : view.getWidth());
            } else if (swiping) {
                view.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
            } else {
                view.performClick();
            }
            release();
            return true;

        case MotionEvent.ACTION_CANCEL:
            if (velocityTracker == null) {
                return false;
            }
            if (swiping) {
                view.animate().translationX(0).alpha(1).setDuration(animationTime).setListener(null);
            }
            release();
            return true;

        default:
            return false;
        }
    }

    private void release() {
        velocityTracker.recycle();
        velocityTracker = null;
        swiping = false;
    }

    private void slideOut(float toX) {
        view.animate().translationX(toX).alpha(0).setDuration(animationTime).setListener(null)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDismiss(view, token);
                        view.setTranslationX(0);
                        view.setAlpha(1);
                    }
                });
    }
}
