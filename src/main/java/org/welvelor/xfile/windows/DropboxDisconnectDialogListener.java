/*
 * Receives the answer to the disconnect question and unlinks the account only when the result is
 * 1; any other result code leaves it linked. It keeps the button's caption and summary views for
 * DropboxDisconnectViewRunnable to update.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.provider.DropboxProvider;

final class DropboxDisconnectDialogListener implements ResultCodeCallback {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final DropboxConnectListener listener;
	final TextView titleView;
	final TextView summaryView;
	// </editor-fold>

	DropboxDisconnectDialogListener(DropboxConnectListener listener, TextView titleView, TextView summaryView) {
		super();
		this.listener = listener;
		this.titleView = titleView;
		this.summaryView = summaryView;
	}

	@Override
	public final void onResult(int res) {
		if (res == 1) {
			DropboxProvider.getInstance().unlinkAccount(new DropboxDisconnectRunnable(this));
		}
	}
}
