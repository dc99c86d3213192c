/*
 * When the input field loses focus while busy is set by the console's own key handling, posts a
 * refocus through a Handler on the current thread, so focus returns after the current event.
 */
package org.welvelor.xfile.windows;

import android.os.Handler;
import android.view.View;

final class ConsoleFocusListener implements View.OnFocusChangeListener {
	
	final ConsoleInitRunnable o;

	ConsoleFocusListener(final ConsoleInitRunnable o) {
		this.o = o;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		if(!hasFocus && o.window.busy) {
			final Handler handler = new Handler();
			handler.post(new ConsoleRefocusRunnable(this));
		}
	}

}
