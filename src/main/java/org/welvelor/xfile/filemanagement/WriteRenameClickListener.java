/*
 * Handles the write-rename button. It stores conflictAction 3, sets applyToAllDefault to true
 * unless don't-ask is ticked, closes the window and clears busy.
 */
package org.welvelor.xfile.filemanagement;

import android.view.View;

final class WriteRenameClickListener implements View.OnClickListener {

	final FileOverrideWindow dialog;

	WriteRenameClickListener(FileOverrideWindow window) {
		super();
		dialog = window;
	}

	public final void onClick(View view) {
		dialog.parent.task.applyToAllDefault = !dialog.dontAskCheck.isChecked();
		dialog.parent.task.conflictAction = 3;
		dialog.finished = true;
		dialog.closeAsync();
		dialog.parent.task.busy = false;
	}
}
