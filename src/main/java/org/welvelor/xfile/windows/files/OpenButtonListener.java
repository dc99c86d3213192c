/*
 * Open button handler for the chooser. It checks that exactly one acceptable item is selected and
 * that its name has no character from Data.INVALID_CHARS, showing an info MessageWindow and
 * returning if either check fails; otherwise it stores result 1 and finishes.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.imagecache.StringMatchers;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

final class OpenButtonListener implements View.OnClickListener {
	final FileChooserWindow window;

	OpenButtonListener(FileChooserWindow window) {
		this.window = window;
	}

	@Override
	public final void onClick(View view) {
		// && binds tighter than ||, so this fails on any count other than one, or on one directory
		// when directories-only mode is off. For example, one folder with acceptDirectoriesOnly
		// true passes on to the name check.
		if (this.window.selectedFiles.size() != 1 ||
				!this.window.acceptDirectoriesOnly && window.selectedFiles.get(0).isDirectory()) {
			final MessageWindow errorWindow = new MessageWindow(
					this.window.getContext(),
					R.string.fc_select_file,
					R.string.fc_user_error_open,
					MessageType.INFO);
			this.window.openWindow(errorWindow);
			return;
		}

		if (StringMatchers.containsAny(this.window.selectedFiles.get(0).getName(), Data.INVALID_CHARS)) {
			final MessageWindow errorWindow = new MessageWindow(
					this.window.getContext(),
					R.string.filename_error,
					R.string.filename_reserved_characters,
					MessageType.INFO);
			this.window.openWindow(errorWindow);
			return;
		}

		this.window.result = 1;
		this.window.finishChoice();
		this.window.closeAsync();
	}
}
