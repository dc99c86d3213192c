/*
 * Handles the leave-backup button. It stores conflictAction 2, sets applyToAllDefault to true
 * unless don't-ask is ticked, closes the window and clears busy.
 */
package org.welvelor.xfile.filemanagement;

import android.view.View;

final class LeaveBackupClickListener implements View.OnClickListener {

	final FileOverrideWindow dialog;

	LeaveBackupClickListener(FileOverrideWindow window) {
		super();
		dialog = window;
	}

	public final void onClick(View view) {
		dialog.parent.task.applyToAllDefault = !dialog.dontAskCheck.isChecked();
		dialog.parent.task.conflictAction = 2;
		dialog.finished = true;
		dialog.closeAsync();
		dialog.parent.task.busy = false;
	}
}
