package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.windows.FileChooserCallback2;

final class WindowResultListener implements FileChooserCallback2 {

	final DisplayWindowRunnable parent;

	WindowResultListener(DisplayWindowRunnable runnable) {
		super();
		parent = runnable;
	}

	public final void onResult(int result) {
		if (result == 3) {
			parent.owner.manager.result = RunState.RETRY;
			parent.owner.manager.busy = false;
			synchronized (parent.owner.waitLatch) {
				parent.owner.waitLatch.notify();
			}
		}
	}
}
