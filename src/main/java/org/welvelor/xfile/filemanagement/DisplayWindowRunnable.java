/*
 * Opens a message window on top of the ProblemDialogTask manager's current window, and routes the
 * window's result code to a WindowResultListener.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.windows.MessageWindow;

final class DisplayWindowRunnable implements Runnable {

	final ProblemDialogTask owner;
	final MessageWindow window;

	DisplayWindowRunnable(ProblemDialogTask dialogTask, MessageWindow messageWindow) {
		super();
		owner = dialogTask;
		window = messageWindow;
	}

	public final void run() {
		owner.manager.messageWindow.openWindowWithCallback(window, new WindowResultListener(this));
	}

}
