/*
 * Forwards a cancel choice to its ProblemDialog by passing RunState.CANCEL to the static
 * submitChoice.
 */
package org.welvelor.xfile.filemanagement;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final ProblemDialog dialog;

	CancelClickListener(ProblemDialog problemDialog) {
		super();
		dialog = problemDialog;
	}

	public final void onClick(View view) {
		ProblemDialog.submitChoice(dialog, RunState.CANCEL);
	}

}
