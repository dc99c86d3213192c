/*
 * Handles the folder override button. It sets overwriteAll to true and applyToAll to the opposite
 * of the don't-ask box, then closes the window and clears busy.
 */
package org.welvelor.xfile.filemanagement;

import android.view.View;

final class OverrideClickListener implements View.OnClickListener {

	final FolderOverrideWindow dialog;

	OverrideClickListener(FolderOverrideWindow window) {
		super();
		dialog = window;
	}

	public final void onClick(View view) {
		dialog.parent.task.applyToAll = !dialog.dontAskCheck.isChecked();
		dialog.parent.task.overwriteAll = true;
		dialog.finished = true;
		dialog.closeAsync();
		dialog.parent.task.busy = false;
	}
}
