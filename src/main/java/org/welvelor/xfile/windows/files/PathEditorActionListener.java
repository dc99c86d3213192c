/*
 * Editor action handler for a path field: on Go, Done or Enter it navigates the file view to the
 * typed text, drops focus and hides the keyboard.
 */
package org.welvelor.xfile.windows.files;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.welvelor.xfile.Workspace;

final class PathEditorActionListener implements TextView.OnEditorActionListener {
	final FileChooserWindow window;
	final EditText text;

	PathEditorActionListener(final FileChooserWindow window, final EditText text) {
		this.window = window;
		this.text = text;
	}

	@Override
	public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
		boolean handled = false;
		// event can be null for IME actions, so it is checked before the key code is read.
		// Returning false leaves any other action to default handling.
		if (actionId == EditorInfo.IME_ACTION_GO ||
				actionId == EditorInfo.IME_ACTION_DONE ||
				event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			window.fileView.setPath(this.text.getText().toString());
			this.text.clearFocus();
			Workspace.hideKeyboard(view);
			handled = true;
		}
		return handled;
	}
}
