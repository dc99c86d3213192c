/*
 * Stores the home path picked in the chooser. The value is a Data array and only its first entry
 * is used. A null first entry resets the home path to the app's internal storage path, and an
 * empty array throws on the index.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.PrefValueCallback;

final class HomePathChangeListener implements PrefValueCallback {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final FilesPrefsBuilder files;
	// </editor-fold>

	HomePathChangeListener(FilesPrefsBuilder files) {
		super();
		this.files = files;
	}

	@Override
	public final void onValueChanged(Object files2, TextView caption, TextView summary) {
		Data[] files = (Data[]) files2;
		if (files[0] != null) {
			this.files.settings.setHomePath(files[0].getFullPath());
		} else {
			this.files.settings.setHomePath(this.files.pagerAdapter.window.getApp()
					.getInternalStoragePath());
		}
	}
}
