/*
 * Polls every 500 ms while the task's ready flag holds; once the result reads cancelled, it closes
 * the stream so a read blocked on it fails, ignoring close errors.
 */
package org.welvelor.xfile.box;

import java.io.IOException;
import java.io.InputStream;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ErrorCode;

final class AbortWatchThread extends Thread {
	final BoxItem item;
	final DataTask task;
	final InputStream stream;

	AbortWatchThread(BoxItem item, String name, DataTask task, InputStream stream) {
		super(name);
		this.item = item;
		this.task = task;
		this.stream = stream;
	}

	@Override
	public final void run() {
		while (task.ready) {
			if (task.getResult().getStatus() == ErrorCode.CANCELLED) try {
				stream.close();
			} catch (IOException e) {
			}
			try {
				Thread.sleep(500l);
			} catch (Exception e) {
			}
		}
	}
}
