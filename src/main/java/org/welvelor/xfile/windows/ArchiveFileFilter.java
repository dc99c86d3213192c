/*
 * Chooser filter that accepts an entry only when it is a directory, used by the destination picker
 * that DecompressBrowseListener opens.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.ChooserCallback;

final class ArchiveFileFilter implements ChooserCallback {
	
	final DecompressBrowseListener o;

	ArchiveFileFilter(final DecompressBrowseListener o) {
		this.o = o;
	}

	@Override
	public final boolean accept(final Data f) {
		return f.isDirectory();
	}

}
