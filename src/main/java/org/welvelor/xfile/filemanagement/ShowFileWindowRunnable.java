/*
 * Opens the file question window on top of the task's current message window, with a
 * FileQuestionListener receiving its result code.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.windows.MessageWindow;

final class ShowFileWindowRunnable implements Runnable {

	final FileOverrideRunnable parent;
	final MessageWindow window;

	ShowFileWindowRunnable(FileOverrideRunnable runnable, MessageWindow messageWindow) {
		super();
		parent = runnable;
		window = messageWindow;
	}

	public final void run() {
		parent.task.messageWindow.openWindowWithCallback(window, new FileQuestionListener(this));
	}

}
