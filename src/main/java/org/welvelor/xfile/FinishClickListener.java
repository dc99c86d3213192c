/*
 * Finishes the given message dialog activity when its OK button is clicked.
 */
package org.welvelor.xfile;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final XFileDialogMessage dialog;

	FinishClickListener(XFileDialogMessage d) {
		dialog = d;
	}

	@Override
	public final void onClick(View v) {
		dialog.finish();
	}

}
