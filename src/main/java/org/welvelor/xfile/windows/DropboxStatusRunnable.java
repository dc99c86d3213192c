/*
 * Completion step of linking an account: keeps the button's caption and summary views and posts
 * DropboxViewUpdateRunnable to the UI thread, so those views are updated there and not on the
 * thread running this.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.Workspace;

final class DropboxStatusRunnable implements Runnable {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final DropboxConnectListener listener;
	final TextView titleView;
	final TextView summaryView;
	// </editor-fold>

	DropboxStatusRunnable(DropboxConnectListener listener, TextView titleView, TextView summaryView) {
		super();
		this.listener = listener;
		this.titleView = titleView;
		this.summaryView = summaryView;
	}

	@Override
	public final void run() {
		Workspace.postToUiThread(new DropboxViewUpdateRunnable(this));
	}
}
