/*
 * Window callback attached by CommandLoopThread. A result copies its value into task.busy, and
 * closing the window starts a KillTaskThread.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.windows.WindowCallback;

final class LoopListener implements WindowCallback {

	final CommandLoopThread loop;

	LoopListener(CommandLoopThread loopThread) {
		super();
		loop = loopThread;
	}

	public final void onResult(boolean result) {
		loop.task.busy = result;
	}

	public final void onClose() {
		new KillTaskThread(this, "KillDataTaskThread").start();
	}

}
