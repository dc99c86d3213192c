/*
 * Stores the help-on-start check box value on every change; unlike the other check box listeners,
 * it writes without comparing first and leaves the summary untouched.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.layouts.PrefValueCallback;

final class HelpOnStartChangeListener implements PrefValueCallback {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final AppearancePrefsBuilder appearance;
	// </editor-fold>

	HelpOnStartChangeListener(AppearancePrefsBuilder appearance) {
		super();
		this.appearance = appearance;
	}

	@Override
	public final void onValueChanged(Object o, TextView caption, TextView summary) {
		Boolean hos = (Boolean) o;
		appearance.settings.setDisplayHelpOnStart(hos);
	}
}
