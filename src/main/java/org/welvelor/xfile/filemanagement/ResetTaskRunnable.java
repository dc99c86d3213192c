/*
 * Runs on the UI thread once KillTaskThread is done, and finishes the task with a canceled result.
 */
package org.welvelor.xfile.filemanagement;

final class ResetTaskRunnable implements Runnable {

	final KillTaskThread parent;

	ResetTaskRunnable(KillTaskThread killThread) {
		super();
		parent = killThread;
	}

	public final void run() {
		parent.listener.loop.task.finish(OperationResult.canceled());
	}
}
