/*
 * Handles the directory chooser's result code: on 1 it stores the chooser's first file as the
 * decompress destination and posts UI updates to the path field and the start button. Any other
 * code leaves the destination unchanged.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.windows.files.FileChooserWindow;

final class ChooserResultCallback implements ResultCodeCallback {
	
	final FileChooserWindow chooser;
	final DecompressBrowseListener listener;

	ChooserResultCallback(final DecompressBrowseListener listener, final FileChooserWindow chooser) {
		this.listener = listener;
		this.chooser = chooser;
	}

	@Override
	public final void onResult(final int result) {
		if(result == 1) {
			listener.window.destination = chooser.getFirstFile();
			if(listener.window.destination != null) {
				listener.text.post(new DestinationTextRunnable(this));
			}
			// Posted even when the destination is null, so the button is disabled in that case.
			listener.button.post(new EnableButtonRunnable(this));
		}
	}

}
