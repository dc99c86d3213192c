/*
 * Stores the view style picked in the spinner by turning the position into the ViewStyle constant
 * with that ordinal. The setter is skipped when the style is unchanged, and no summary is set. The
 * spinner's entry order must match the enum order.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.ViewStyle;
import org.welvelor.xfile.layouts.PrefValueCallback;

final class ViewStyleChangeListener implements PrefValueCallback {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final AppearancePrefsBuilder appearance;
	// </editor-fold>

	ViewStyleChangeListener(AppearancePrefsBuilder appearance) {
		this.appearance = appearance;
	}

	@Override
	public final void onValueChanged(Object o, TextView caption, TextView summary) {
		Integer position = (Integer) o;
		if (!(ViewStyle.values()[position]).equals(appearance.settings.getViewStyle())) {
			appearance.settings.setViewStyle(ViewStyle.values()[position]);
		}
	}
}
