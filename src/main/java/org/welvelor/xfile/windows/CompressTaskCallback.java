/*
 * Once the job starts, packs the list's chosen entries into the window's destination at the
 * compression level read from the bar. These values are read when onStarted runs, not when the
 * button is clicked.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;

final class CompressTaskCallback implements ServiceListener {
	
	final CompressStartListener o;

	CompressTaskCallback(final CompressStartListener o) {
		this.o = o;
	}

	@Override
	public final void onStarted(final DataTask task) {
		task.packFiles(o.window.destination, o.window.compressionBar.getProgress(), o.list
				.getChoices());
	}

}
