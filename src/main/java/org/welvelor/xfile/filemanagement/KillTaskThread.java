/*
 * Stops a task after its window closes. It marks currentResult KILLED and waits up to 2.5 s, in
 * 500 ms steps, for taskQueue to end. If the queue is still alive it cancels pending work, then
 * posts a ResetTaskRunnable to the UI thread.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.Workspace;

final class KillTaskThread extends Thread {

	final LoopListener listener;

	KillTaskThread(LoopListener loopListener, String name) {
		super(name);
		listener = loopListener;
	}

	public final void run() {
		int timeTo = 2500;
		(listener.loop.task).currentResult.setStatus(ErrorCode.KILLED);
		try {
			while((listener.loop.task).taskQueue.isAlive() && timeTo > 0) {
				(listener.loop.task).currentResult.setStatus(ErrorCode.KILLED);
				Thread.sleep(500);
				timeTo -= 500;
			}
			if((listener.loop.task).taskQueue.isAlive())
				(listener.loop.task).taskQueue.cancelPending();
		} catch(InterruptedException e) { }
		Workspace.postToUiThread(new ResetTaskRunnable(this));
	}
}
