/*
 * Opens a file chooser over the archive compress window when clicked, filtered by a
 * DirectoryOrSupportedFilter, and hands the chooser's result to a ChooserResultHandler.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.windows.files.FileChooserType;
import org.welvelor.xfile.windows.files.FileChooserWindow;

final class ArchiveChooseFileListener implements View.OnClickListener {
	final ArchiveCompressWindow archiveWindow;
	ArchiveChooseFileListener(ArchiveCompressWindow window) {
		archiveWindow = window;
	}
	@Override
	public final void onClick(View view) {
		FileChooserWindow chooser = new FileChooserWindow(archiveWindow.getContext());
		chooser.setType(FileChooserType.FILE);
		chooser.setFileFilter(new DirectoryOrSupportedFilter(this));
		// The handler gets both this listener and the chooser, so it can reach the archive window
		// and the chosen file.
		archiveWindow.openWindowWithCallback(chooser, new ChooserResultHandler(this, chooser));
	}
}
