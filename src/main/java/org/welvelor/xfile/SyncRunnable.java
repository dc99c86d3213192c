/*
 * Runs a task, then under the flag's lock wakes the waiter and clears the flag, so runOnUiThread
 * can block until the task finishes.
 */
package org.welvelor.xfile;

import org.welvelor.xfile.imagecache.BooleanFlag;

final class SyncRunnable implements Runnable {
	final Runnable runnable;
	final BooleanFlag completionLatch;

	SyncRunnable(Runnable runnable, BooleanFlag flag) {
		this.runnable = runnable;
		completionLatch = flag;
	}

	public final void run() {
		runnable.run();
		synchronized (completionLatch) {
			completionLatch.notify();
			completionLatch.clearFlag();
		}
	}
}
