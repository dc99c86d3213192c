/*
 * Clears busy and returns focus to the input field, so one refocus happens per busy flag.
 */
package org.welvelor.xfile.windows;

final class ConsoleRefocusRunnable implements Runnable {
	
	final ConsoleFocusListener o;

	ConsoleRefocusRunnable(final ConsoleFocusListener o) {
		this.o = o;
	}

	@Override
	public final void run() {
		o.o.window.busy = false;
		o.o.window.inputField.requestFocus();
	}

}
