/*
 * Handles the window size seek bar: stores the new Integer only when it differs and shows the
 * stored value as a percentage, so 75 gives the prefs_window_size_summary text followed by ":
 * 75%".
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.layouts.PrefValueCallback;

final class WindowSizeChangeListener implements PrefValueCallback {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final AppearancePrefsBuilder appearance;
	// </editor-fold>

	WindowSizeChangeListener(AppearancePrefsBuilder appearance) {
		super();
		this.appearance = appearance;
	}

	@Override
	public final void onValueChanged(final Object o, final TextView caption, final TextView summary) {
		if (!o.equals(appearance.settings.getWindowSize())) {
			appearance.settings.setWindowSize((Integer) o);
		}
		summary.setText(appearance.pagerAdapter.window.resources
				.getString(R.string.prefs_window_size_summary)
				+ ": " + appearance.settings.getWindowSize() + "%");
	}
}
