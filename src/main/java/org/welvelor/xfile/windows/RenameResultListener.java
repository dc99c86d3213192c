/*
 * Closes the rename window when the rename task reports back, but only if the task was not
 * cancelled and req is true; otherwise the window stays open.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.filemanagement.BooleanCallback;

final class RenameResultListener implements BooleanCallback {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final BatchRenameCallback callback;
	// </editor-fold>

	RenameResultListener(BatchRenameCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public final void onConfirm(boolean req, boolean wasCancelled) {
		if (!wasCancelled && req) {
			callback.clickListener.setup.window.closeAsync();
		}
	}
}
