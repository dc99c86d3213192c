/*
 * Steps through command history with the D-pad up and down keys, using window.sequence as the
 * index. For example, with history a, b, c and sequence 3, up shows c, then b, then a, and stops
 * at 0.
 */
package org.welvelor.xfile.windows;

import android.view.KeyEvent;
import android.view.View;

final class ConsoleKeyListener implements View.OnKeyListener {
	
	final ConsoleInitRunnable o;

	ConsoleKeyListener(final ConsoleInitRunnable o) {
		this.o = o;
	}

	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_DPAD_UP:
				if(o.window.sequence > 0) {
					o.window.inputField
					.setText(o.window.history
							.get(o.window.sequence - 1));
					o.window.sequence--;
				}
				o.window.busy = true;
				return true;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if(o.window.sequence + 1 < o.window.history
						.size()) {
					o.window.inputField
					.setText(o.window.history
							.get(o.window.sequence + 1));
					o.window.sequence++;
				}
				o.window.busy = true;
				return true;
			default:
				break;
			}
		}
		// Key-up events and all other keys fall through to default handling.
		return false;
	}

}
