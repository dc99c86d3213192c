/*
 * Up button handler for the chooser that calls clearSelectionAndLoad on the file view.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

final class UpButtonListener implements View.OnClickListener {
	final FileChooserSetupTask owner;

	UpButtonListener(FileChooserSetupTask setupTask) {
		this.owner = setupTask;
	}

	@Override
	public final void onClick(View view) {
		owner.window.fileView.clearSelectionAndLoad();
	}
}
