/*
 * Shows the keyboard for the rename field and selects all of its text, so typing replaces the
 * whole name pattern.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.Workspace;

final class FocusFormRunnable implements Runnable {
	// <editor-fold defaultstate="collapsed" desc="Class variables">
	final RenameWindow window;
	// </editor-fold>

	FocusFormRunnable(RenameWindow window) {
		super();
		this.window = window;
	}

	@Override
	public final void run() {
		Workspace.showKeyboard(window.nameEdit);
		window.nameEdit.selectAll();
	}
}
