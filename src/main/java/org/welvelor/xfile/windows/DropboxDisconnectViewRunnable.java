/*
 * On the UI thread, reads the stored account name again and sets the caption to the connect text
 * when it is null, or to the disconnect text otherwise; the summary shows that same name.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.R;

final class DropboxDisconnectViewRunnable implements Runnable {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final DropboxDisconnectRunnable task;
	// </editor-fold>

	DropboxDisconnectViewRunnable(DropboxDisconnectRunnable task) {
		super();
		this.task = task;
	}

	@Override
	public final void run() {
		task.listener.titleView.setText(task.listener.listener.networking.settings.getDbName() != null ? R.string.dropbox_disconnect : R.string.dropbox_connect);
		task.listener.summaryView.setText(task.listener.listener.networking.settings.getDbName());
	}
}
