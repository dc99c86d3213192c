/*
 * Starts the batch rename. The four controls are hidden first, so the pattern can't be edited and
 * the job can't be started again from them. All new names are built from the current pattern
 * before the job starts, with names[i] matching setup.items[i], and BatchRenameCallback hands them
 * to the task.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.filemanagement.DataService;

final class RenameClickListener implements View.OnClickListener {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final RenameWindowSetup setup;
	// </editor-fold>

	RenameClickListener(RenameWindowSetup setup) {
		super();
		this.setup = setup;
	}

	@Override
	public final void onClick(View view) {
		setup.window.previewButton.setVisibility(View.GONE);
		setup.window.nameEdit.setVisibility(View.GONE);
		setup.window.okButton.setVisibility(View.GONE);
		setup.window.cancelButton.setVisibility(View.GONE);
		final String[] names = new String[setup.items.length];
		for (int i = 0; i < setup.items.length; i++) {
			names[i] = setup.window.buildNewName(i);
		}
		DataService.startJob(true, new BatchRenameCallback(this, names));
	}
}
