/*
 * Browse button handler for the decompress window. It opens a chooser limited to directories and
 * passes the result to ChooserResultCallback, which stores the destination and updates the text
 * field and button held here.
 */
package org.welvelor.xfile.windows;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.welvelor.xfile.windows.files.FileChooserType;
import org.welvelor.xfile.windows.files.FileChooserWindow;

final class DecompressBrowseListener implements View.OnClickListener {
	
	final EditText text;
	final Button button;
	final ArchiveDecompressWindow window;
	
	DecompressBrowseListener(final ArchiveDecompressWindow window,
			final EditText text, final Button button) {
		this.window = window;
		this.text = text;
		this.button = button;
	}

	@Override
	public final void onClick(final View v) {
		final FileChooserWindow chooser = new FileChooserWindow(window
				.getContext());
		chooser.setType(FileChooserType.DIRECTORY);
		chooser.setFileFilter(new ArchiveFileFilter(this));
		window.openWindowWithCallback(chooser,
				new ChooserResultCallback(this, chooser));
	}

}
