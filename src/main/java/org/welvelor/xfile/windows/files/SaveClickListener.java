/*
 * Save handler that replaces any earlier selection with the file view's current location as the
 * single selected file. If that location's name contains a character from Data.INVALID_CHARS, an
 * info MessageWindow is shown and the chooser stays open. Otherwise result is set to 1, the window
 * closes asynchronously and finishChoice runs.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.imagecache.StringMatchers;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

final class SaveClickListener implements View.OnClickListener {
	final FileChooserWindow window;

	SaveClickListener(FileChooserWindow window) {
		this.window = window;
	}

	@Override
	public final void onClick(View view) {
		window.selectedFiles.clear();
		window.selectedFiles.add(window.fileView.getCurrentLocation());

		if (StringMatchers.containsAny(window.selectedFiles.get(0).getName(), Data.INVALID_CHARS)) {
			MessageWindow errorWindow = new MessageWindow(
					window.getContext(),
					R.string.filename_error,
					R.string.filename_reserved_characters,
					MessageType.INFO);
			window.openWindow(errorWindow);
		} else {
			window.result = 1;
			window.closeAsync();
			window.finishChoice();
		}
	}
}
