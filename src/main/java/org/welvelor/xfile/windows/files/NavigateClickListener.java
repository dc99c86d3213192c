/*
 * Back-button handler for the chooser that only closes the window, without setting a result or
 * calling finishChoice.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

final class NavigateClickListener implements View.OnClickListener {
	final FileChooserSetupTask owner;

	NavigateClickListener(FileChooserSetupTask setupTask) {
		this.owner = setupTask;
	}

	@Override
	public final void onClick(View view) {
		owner.window.close();
	}
}
