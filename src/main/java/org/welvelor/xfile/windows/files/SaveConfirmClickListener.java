/*
 * Save confirmation handler that requires exactly one selected file. With one, a name containing
 * any Data.INVALID_CHARS character opens an error window; otherwise result becomes 1, the window
 * closes asynchronously and finishChoice runs.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.imagecache.StringMatchers;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

final class SaveConfirmClickListener implements View.OnClickListener {
	final FileChooserWindow window;

	SaveConfirmClickListener(FileChooserWindow window) {
		this.window = window;
	}

	@Override
	public final void onClick(View view) {
		if (this.window.selectedFiles.size() == 1) {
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
			this.window.closeAsync();
			this.window.finishChoice();
		} else {
			// The error text is built from string resources with the selection count appended, so
			// two selected files end the message with 2. The window opens with a null callback.
			MessageWindow errorWindow = new MessageWindow(this.window.getContext(),
					this.window.getContext().getString(R.string.fc_select_file),
					this.window.getContext().getString(R.string.fc_user_error_save) + this.window.selectedFiles.size(),
					MessageType.INFO);
			this.window.openWindowWithCallback(errorWindow, null);
		}
	}
}
