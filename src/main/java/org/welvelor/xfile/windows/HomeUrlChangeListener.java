/*
 * Saves the home URL text field value as received on every change, with no check for an unchanged
 * value and no summary update.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.layouts.PrefValueCallback;

final class HomeUrlChangeListener implements PrefValueCallback {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final NetworkingPrefsBuilder networking;
	// </editor-fold>

	HomeUrlChangeListener(NetworkingPrefsBuilder networking) {
		super();
		this.networking = networking;
	}

	@Override
	public final void onValueChanged(Object o, TextView caption, TextView summary) {
		String url = (String) o;
		networking.settings.setHomeURL(url);
	}
}
