package org.welvelor.xfile.windows;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final RenameWindowSetup setup;
	// </editor-fold>

	CancelClickListener2(RenameWindowSetup setup) {
		super();
		this.setup = setup;
	}

	@Override
	public final void onClick(View view) {
		// Closes the rename window without starting any job.
		setup.window.closeAsync();
	}
}
