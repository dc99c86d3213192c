/*
 * Thread counterpart of SyncRunnable: runs the task, then wakes and clears the flag that
 * runOffUiThread waits on.
 */
package org.welvelor.xfile;

import org.welvelor.xfile.imagecache.BooleanFlag;

final class SyncThread extends Thread {
	final Runnable runnable;
	final BooleanFlag flag;

	SyncThread(String name, Runnable runnable, BooleanFlag flag) {
		super(name);
		this.runnable = runnable;
		this.flag = flag;
	}

	public final void run() {
		runnable.run();
		synchronized (flag) {
			flag.notify();
			flag.clearFlag();
		}
	}
}
