/*
 * Chooser filter for the home path setting: accepts an entry only when it is a LocalFile and a
 * directory, so other Data types are rejected even when they are directories.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.box.LocalFile;
import org.welvelor.xfile.layouts.ChooserCallback;

final class DirectoryFilter implements ChooserCallback {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final FilesPrefsBuilder files;
	// </editor-fold>

	DirectoryFilter(FilesPrefsBuilder files) {
		super();
		this.files = files;
	}

	@Override
	public final boolean accept(Data file) {
		return file instanceof LocalFile && file.isDirectory();
	}
}
