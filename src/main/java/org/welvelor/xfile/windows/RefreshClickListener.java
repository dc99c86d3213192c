/*
 * Preview button of the rename window: takes the name field's current text as the pattern and
 * notifies the adapter, so every row recomputes its new name.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final RenameWindowSetup setup;
	// </editor-fold>

	RefreshClickListener(RenameWindowSetup setup) {
		super();
		this.setup = setup;
	}

	@Override
	public final void onClick(View view) {
		setup.window.namePattern = setup.window.nameEdit.getText().toString();
		setup.window.renameState.notifyDataSetChanged();
	}
}
