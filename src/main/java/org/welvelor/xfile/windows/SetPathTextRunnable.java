/*
 * Copies the window's destination path into a text field; the destination must be non-null when it
 * runs.
 */
package org.welvelor.xfile.windows;

import android.widget.EditText;

final class SetPathTextRunnable implements Runnable {
	
	final EditText text;
	final ArchiveDecompressWindow window;
	
	SetPathTextRunnable(final ArchiveDecompressWindow window,
			final EditText text) {
		this.window = window;
		this.text = text;
	}

	@Override
	public final void run() {
		text.setText(window.destination.getPath());
	}

}
