package org.welvelor.xfile.filemanagement;

final class ResetTaskRunnable implements Runnable {

	final KillTaskThread parent;

	ResetTaskRunnable(KillTaskThread killThread) {
		super();
		parent = killThread;
	}

	public final void run() {
		DataTask.finishWith(parent.listener.loop.task, OperationResult.canceled());
	}
}
