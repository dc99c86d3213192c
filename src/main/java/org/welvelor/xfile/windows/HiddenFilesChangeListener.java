/*
 * Handles the hidden files check box by storing its Boolean value and setting a summary that
 * describes the stored choice.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.layouts.PrefValueCallback;

final class HiddenFilesChangeListener implements PrefValueCallback {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final FilesPrefsBuilder files;
	// </editor-fold>

	HiddenFilesChangeListener(FilesPrefsBuilder files) {
		super();
		this.files = files;
	}

	@Override
	public final void onValueChanged(Object o, TextView caption, TextView summary) {
		Boolean hf = (Boolean) o;
		// The setter runs only on a real change; the summary comes from the value read back, so
		// true shows prefs_hidden_files_t and false shows prefs_hidden_files_f.
		if (!hf.equals(files.settings.getShowHiddenFiles())) {
			files.settings.setShowHiddenFiles(hf);
		}
		summary.setText(files.settings.getShowHiddenFiles() ? files.pagerAdapter.window.resources.getString(R.string.prefs_hidden_files_t) :
				files.pagerAdapter.window.resources.getString(R.string.prefs_hidden_files_f));
	}
}
