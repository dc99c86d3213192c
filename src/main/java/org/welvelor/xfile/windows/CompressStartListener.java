/*
 * Start button handler for the compress window. It checks the destination chosen in the window and
 * makes sure the name carries the selected archive type's extension. It then validates the name
 * with Archive.isArchiveName and either shows an info message or starts a background job whose
 * callback packs the files.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.DataService;
import org.welvelor.xfile.filemanagement.archive.Archive;
import org.welvelor.xfile.layouts.TinyList;

final class CompressStartListener implements View.OnClickListener {
	
	final TinyList list;
	final ArchiveCompressWindow window;

	CompressStartListener(final ArchiveCompressWindow window, final TinyList list) {
		this.window = window;
		this.list = list;
	}

	@Override
	public final void onClick(final View v) {
		// Destination field is empty
		if(window.destination == null) {
			return;
		}
		// Append archive suffix
		if(!window.destination.getName().endsWith(window.archiveTypes[window.archiveType].extension)) {
			// The extended Data is written back to window.destination, so a repeated click finds
			// the suffix and does not add it twice.
			window.destination = Data.fromPathCached(window.destination.getFullPath() + window.archiveTypes[window.archiveType].extension);
		}
		// Check archive destination
		if(!Archive.isArchiveName(window.destination.getPath())) {
			final MessageWindow error = new MessageWindow(window.getContext(),
					window.resources.getString(R.string.archive_error),
					window.resources.getString(R.string.archive_error_dst),
					MessageType.INFO);
			window.openWindowWithCallback(error, null);
		} else {
			DataService.startJob(true, new CompressTaskCallback(this));
		}
	}

}
