/*
 * Submits the console input line on Go or Enter: non-empty lines go into history, the field is
 * cleared, and the text is then either handed to a pending read or run as a command.
 */
package org.welvelor.xfile.windows;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class ConsoleEditorActionListener implements TextView.OnEditorActionListener {
	
	final ConsoleInitRunnable o;

	ConsoleEditorActionListener(final ConsoleInitRunnable o) {
		this.o = o;
	}

	@Override
	public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		if(actionId == EditorInfo.IME_ACTION_GO ||
				(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			o.window.input = o.window.inputField
					.getText()
					.toString();
			if(!o.window.input.equals("")) {
				o.window.history.add(o.window.input);
			}
			// Past the newest entry, so that up shows the newest first.
			o.window.sequence = o.window.history
					.size();
			o.window.inputField.setText("");
			// A pending line read gets the text through releaseInput. Otherwise the text runs only
			// once the shell is ready, and earlier lines stay in history without running.
			if(o.window.readingLine) {
				o.window.releaseInput();
			} else if(o.window.ready) {
				o.window.runCommand(o.window.input);
			}
		}
		// Set for every editor action, so the focus listener puts focus back on the field if it is
		// lost next.
		o.window.busy = true;
		return true;
	}

}
