/*
 * On click, opens a FILE-type chooser window with an AcceptAllFilter through the archive window,
 * passing a FileChooserCallback that is given both this listener and the chooser instance.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.layouts.TinyList;
import org.welvelor.xfile.windows.files.FileChooserType;
import org.welvelor.xfile.windows.files.FileChooserWindow;

final class ArchiveFileChooserClickListener implements View.OnClickListener {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final ArchiveCompressWindow window;
	final TinyList list;
	// </editor-fold>

	ArchiveFileChooserClickListener(ArchiveCompressWindow window, TinyList list) {
		super();
		this.window = window;
		this.list = list;
	}

	@Override
	public final void onClick(View view) {
		FileChooserWindow fc = new FileChooserWindow(window.getContext());
		fc.setType(FileChooserType.FILE);
		fc.setFileFilter(new AcceptAllFilter(this));
		window.openWindowWithCallback(fc, new FileChooserCallback(this, fc));
	}
}
