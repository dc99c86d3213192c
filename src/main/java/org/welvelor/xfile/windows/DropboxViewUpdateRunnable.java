/*
 * Refreshes the button after linking from the account name now stored: a non-null name gives the
 * disconnect caption and becomes the summary, while null gives the connect caption.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.R;

final class DropboxViewUpdateRunnable implements Runnable {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final DropboxStatusRunnable status;
	// </editor-fold>

	DropboxViewUpdateRunnable(DropboxStatusRunnable status) {
		super();
		this.status = status;
	}

	@Override
	public final void run() {
		status.titleView.setText(status.listener.networking.settings.getDbName() != null ? R.string.dropbox_disconnect : R.string.dropbox_connect);
		status.summaryView.setText(status.listener.networking.settings.getDbName());
	}
}
