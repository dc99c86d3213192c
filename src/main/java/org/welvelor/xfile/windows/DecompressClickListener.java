/*
 * Start button handler for decompression. It needs a source that is ArchiveData and checks its
 * path with Archive.isArchiveName. It then shows an info message on failure, or starts a
 * background job that unpacks the source through DecompressTaskCallback.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.ArchiveData;
import org.welvelor.xfile.filemanagement.DataService;
import org.welvelor.xfile.filemanagement.archive.Archive;

final class DecompressClickListener implements View.OnClickListener {
	
	final ArchiveDecompressWindow window;

	DecompressClickListener(final ArchiveDecompressWindow window) {
		this.window = window;
	}

	@Override
	public final void onClick(final View v) {
		// A null source also fails the instanceof test, so clicks before a source is set do
		// nothing.
		if(window.source == null || !(window.source instanceof ArchiveData)) {
			return;
		}
		if(!Archive.isArchiveName(window
				.source
				.getPath())) {
			final MessageWindow error = new MessageWindow(window
					.getContext(),
					window.resources.getString(R.string.unpacking_error),
					window.resources.getString(R.string.archive_error_dst),
					MessageType.INFO);
			window.openWindowWithCallback(error, null);
		} else {
			DataService.startJob(true, new DecompressTaskCallback(this));
		}
	}

}
