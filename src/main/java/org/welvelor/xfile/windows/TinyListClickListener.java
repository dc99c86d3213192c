/*
 * Removes the currently selected entry from the compress window's file list; with nothing
 * selected, the click does nothing.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.layouts.TinyList;
import org.welvelor.xfile.layouts.TinyListElement;

final class TinyListClickListener implements View.OnClickListener {
	
	final TinyList list;
	final ArchiveCompressWindow window;

	TinyListClickListener(final ArchiveCompressWindow window, final TinyList list) {
		this.window = window;
		this.list = list;
	}

	@Override
	public final void onClick(final View v) {
		final TinyListElement item = list
				.getSelectedItem();
		if(item != null) {
			list.removeItem(item);
		}
	}

}
