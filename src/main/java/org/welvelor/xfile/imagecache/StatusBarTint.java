/*
 * Tints the status bar and navigation bar areas by adding plain Views to the activity's window
 * decor view. The status view is created at construction and the nav view on the first tintNavBar.
 * Each new view is sized right away by updateLayout. Sizes use the decor view's current width and
 * height, so call updateLayout again after layout or an orientation change.
 */
package org.welvelor.xfile.imagecache;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.welvelor.xfile.R;

public final class StatusBarTint {

    private View navBarView;
    private View statusBarView;

    private ViewGroup decorView;
    private Activity activity;

    public StatusBarTint(Activity activity) {
        this.activity = activity;
        this.decorView = (ViewGroup) this.activity.getWindow().getDecorView();
        ensureViews();
    }

    private void ensureViews() {
        if (statusBarView == null) {
            statusBarView = new View(activity);
            decorView.addView(statusBarView);
            updateLayout();
        }
    }

    public final void tintStatusBar() {
        ensureViews();

        statusBarView.setBackgroundResource(R.color.primary);
    }

    public final void tintNavBar() {
        if (navBarView == null) {
            navBarView = new View(activity);
            decorView.addView(navBarView);
            updateLayout();
        }

        // Fully opaque black, since the alpha byte is ff.
        navBarView.setBackgroundColor(0xff000000);
    }

    public final void updateLayout() {
        var config = activity.getResources().getConfiguration();
        var orientation = config.orientation;

        if (statusBarView != null) {
            statusBarView.setLayoutParams(new FrameLayout.LayoutParams(decorView.getWidth(), statusBarHeight(), 50));
        }

        if (navBarView != null) {
            // In portrait, the view is a full-width strip along the bottom. In any other
            // orientation it is a full-height strip on the right, using the landscape nav-bar
            // dimension as its width.
            navBarView.setLayoutParams(
                orientation == Configuration.ORIENTATION_PORTRAIT ?
                new FrameLayout.LayoutParams(decorView.getWidth(), navigationBarHeight(), Gravity.BOTTOM) :
		        new FrameLayout.LayoutParams(navigationBarHeight(), decorView.getHeight(), Gravity.RIGHT)
            );
        }


    }

    private int statusBarHeight() {
        var res = activity.getResources();
        var resId = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the height then
        // falls back to 0.
        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }

    private int navigationBarHeight() {
        var res = activity.getResources();
        var cfg = res.getConfiguration();

        // The resource name depends on the orientation, so this value must be read again after
        // rotation.
        var resId = res.getIdentifier(
            cfg.orientation == Configuration.ORIENTATION_PORTRAIT ?
                "navigation_bar_height" :
                "navigation_bar_height_landscape"
            , "dimen", "android");

        return resId > 0 ? res.getDimensionPixelSize(resId) : 0;
    }

}
