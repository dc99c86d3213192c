/*
 * Cancel button of the rename window: closes the window asynchronously without building names or
 * starting any rename job.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class BatchRenameCancelClickListener implements View.OnClickListener {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final RenameWindowSetup setup;
	// </editor-fold>

	BatchRenameCancelClickListener(RenameWindowSetup setup) {
		super();
		this.setup = setup;
	}

	@Override
	public final void onClick(View view) {
		setup.window.closeAsync();
	}
}
