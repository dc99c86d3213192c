/*
 * Completion step of unlinking: instead of touching the views itself, it posts
 * DropboxDisconnectViewRunnable to the UI thread, where Android view updates must happen.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.Workspace;

final class DropboxDisconnectRunnable implements Runnable {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final DropboxDisconnectDialogListener listener;
	// </editor-fold>

	DropboxDisconnectRunnable(DropboxDisconnectDialogListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		Workspace.postToUiThread(new DropboxDisconnectViewRunnable(this));
	}
}
