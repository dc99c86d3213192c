/*
 * Result callback for DisplayWindowRunnable. On result code 3 it records RETRY as the manager's
 * result, clears busy, and wakes one thread waiting on the owner's waitLatch; other codes are
 * ignored.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.windows.ResultCodeCallback;

final class WindowResultListener implements ResultCodeCallback {

	final DisplayWindowRunnable parent;

	WindowResultListener(DisplayWindowRunnable runnable) {
		super();
		parent = runnable;
	}

	public final void onResult(int result) {
		if (result == 3) {
			parent.owner.manager.result = RunState.RETRY;
			parent.owner.manager.busy = false;
			// notify requires holding the latch's monitor, hence the synchronized block.
			synchronized (parent.owner.waitLatch) {
				parent.owner.waitLatch.notify();
			}
		}
	}
}
