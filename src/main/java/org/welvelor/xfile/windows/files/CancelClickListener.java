/*
 * Cancel button handler for the file chooser: stores result 2 on the window, closes it
 * asynchronously, then calls finishChoice.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final FileChooserSetupTask owner;

	CancelClickListener(FileChooserSetupTask setupTask) {
		this.owner = setupTask;
	}

	@Override
	public final void onClick(View view) {
		owner.window.result = 2;
		owner.window.closeAsync();
		owner.window.finishChoice();
	}
}
