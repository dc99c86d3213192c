/*
 * Forwards a confirm choice to its ProblemDialog by passing RunState.CONFIRM to the static
 * submitChoice.
 */
package org.welvelor.xfile.filemanagement;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

	final ProblemDialog dialog;

	ConfirmClickListener(ProblemDialog problemDialog) {
		super();
		dialog = problemDialog;
	}

	public final void onClick(View view) {
		ProblemDialog.submitChoice(dialog, RunState.CONFIRM);
	}

}
