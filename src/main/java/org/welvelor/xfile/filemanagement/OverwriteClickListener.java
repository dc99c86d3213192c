/*
 * Handles the overwrite button. It stores conflictAction 1, sets applyToAllDefault to true unless
 * don't-ask is ticked, closes the window and clears busy.
 */
package org.welvelor.xfile.filemanagement;

import android.view.View;

final class OverwriteClickListener implements View.OnClickListener {

	final FileOverrideWindow dialog;

	OverwriteClickListener(FileOverrideWindow window) {
		super();
		dialog = window;
	}

	public final void onClick(View view) {
		dialog.parent.task.applyToAllDefault = !dialog.dontAskCheck.isChecked();
		dialog.parent.task.conflictAction = 1;
		dialog.finished = true;
		dialog.closeAsync();
		dialog.parent.task.busy = false;
	}
}
