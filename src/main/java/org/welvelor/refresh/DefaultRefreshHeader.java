/*
 * Drives a pull-to-refresh header made of an XBar progress bar and a TextView label, both looked
 * up in a supplied view. init must run first: it finds and colors both widgets, loads the pull and
 * release texts and then calls reset. Until then every other method does nothing, since each one
 * checks its widget for null. During a drag setPullProgress passes an eased value to the bar,
 * showReleased switches to the release text with a full bar, and showProgress hides the label
 * while the bar stays visible.
 */
package org.welvelor.refresh;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.imagecache.ThemeColors;
import org.welvelor.xfile.layouts.XBar;

public final class DefaultRefreshHeader extends RefreshHeader {
	
	/**
	 * Accelerating curve, so short pulls move the bar only a little: with the default factor, a
	 * progress of 0.5 becomes 0.25.
	 */
	private final Interpolator interpolator = new AccelerateInterpolator();
	
	private CharSequence pullText, releaseText;
	private XBar progressBar;
	private TextView label;

    @Override public final void init(Context context, View view) {
    	progressBar = (XBar) view.findViewById(R.id.windowRefreshBar);
    	progressBar.setColor(ThemeColors.accentColor);
    	label = (TextView) view.findViewById(R.id.windowRefreshText);
    	label.setTextColor(Color.WHITE);
        pullText = context.getString(R.string.pull_to_refresh_pull_label);
        releaseText = context.getString(R.string.pull_to_refresh_release_label);
        reset();
    }

    @Override public final void reset() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setDragProgress(0f);
        }
        if (label != null) {
            label.setVisibility(View.VISIBLE);
            label.setText(pullText);
            label.invalidate();
        }
    }

    @Override public final void setPullProgress(float progress) {
        if (progressBar != null) {
            progressBar.setDragProgress(interpolator.getInterpolation(progress));
        }
    }

    @Override public final void showProgress() {
        if (label != null) {
            label.setVisibility(View.GONE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override public final void showReleased() {
        if (label != null) {
            label.setText(releaseText);
            label.invalidate();
        }
        if (progressBar != null) {
            progressBar.setDragProgress(1f);
        }
    }
}
