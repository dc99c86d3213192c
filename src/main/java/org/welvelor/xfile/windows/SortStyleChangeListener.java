/*
 * Maps the sort style spinner position to the SortOrder constant with that ordinal and stores it
 * only when it differs from the current sort. For example, position 1 means SortOrder.values()[1],
 * and a position past the last constant throws.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.SortOrder;
import org.welvelor.xfile.layouts.PrefValueCallback;

final class SortStyleChangeListener implements PrefValueCallback {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final FilesPrefsBuilder files;
	// </editor-fold>

	SortStyleChangeListener(FilesPrefsBuilder files) {
		super();
		this.files = files;
	}

	@Override
	public final void onValueChanged(Object o, TextView caption, TextView summary) {
		Integer position = (Integer) o;
		if (!(SortOrder.values()[position]).equals(files.settings.getSort())) {
			files.settings.setSort(SortOrder.values()[position]);
		}
	}
}
