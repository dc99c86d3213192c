/*
 * Forwards a retry choice to its ProblemDialog by passing RunState.RETRY to the static
 * submitChoice.
 */
package org.welvelor.xfile.filemanagement;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

	final ProblemDialog dialog;

	RetryClickListener(ProblemDialog problemDialog) {
		super();
		dialog = problemDialog;
	}

	public final void onClick(View view) {
		ProblemDialog.submitChoice(dialog, RunState.RETRY);
	}

}
