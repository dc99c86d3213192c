/*
 * When the job starts, unpacks the window's source archive into its destination. The cast holds
 * because DecompressClickListener starts the job only for ArchiveData sources.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.box.ArchiveData;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;

final class DecompressTaskCallback implements ServiceListener {
	
	final DecompressClickListener o;

	DecompressTaskCallback(final DecompressClickListener o) {
		this.o = o;
	}

	@Override
	public final void onStarted(final DataTask task) {
		task.unpackFile(o.window.destination,
				(ArchiveData) o.window.source);
	}

}
