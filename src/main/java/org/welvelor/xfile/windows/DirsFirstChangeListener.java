/*
 * Handles the directories-first check box by storing its Boolean value and showing a summary that
 * matches the stored setting.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.layouts.PrefValueCallback;

final class DirsFirstChangeListener implements PrefValueCallback {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final FilesPrefsBuilder files;
	// </editor-fold>

	DirsFirstChangeListener(FilesPrefsBuilder files) {
		super();
		this.files = files;
	}

	@Override
	public final void onValueChanged(Object o, TextView caption, TextView summary) {
		Boolean df = (Boolean) o;
		// Writes only when the value differs; the summary is chosen from the value read back, so
		// true shows the prefs_dirs_first_t text and false the prefs_dirs_first_f text.
		if (!df.equals(files.settings.getDirsFirst())) {
			files.settings.setDirsFirst(df);
		}
		summary.setText(files.settings.getDirsFirst() ? files.pagerAdapter.window.resources.getString(R.string.prefs_dirs_first_t) :
				files.pagerAdapter.window.resources.getString(R.string.prefs_dirs_first_f));
	}
}
