/*
 * Handles the icon size seek bar by storing the new Integer and showing it in the summary.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.layouts.PrefValueCallback;

final class IconSizeChangeListener implements PrefValueCallback {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final AppearancePrefsBuilder appearance;
	// </editor-fold>

	IconSizeChangeListener(AppearancePrefsBuilder appearance) {
		super();
		this.appearance = appearance;
	}

	@Override
	public final void onValueChanged(Object newValue, TextView captionView, TextView valueView) {
		// Compares the boxed value to skip writing an unchanged size; the summary reads the stored
		// size back, so 96 gives the prefs_icon_size_summary text followed by ": 96".
		if (!newValue.equals(appearance.settings.getIconSize())) {
			appearance.settings.setIconSize((Integer) newValue);
		}
		valueView.setText(appearance.pagerAdapter.window.resources
				.getString(R.string.prefs_icon_size_summary)
				+ ": " + appearance.settings.getIconSize());
	}
}
