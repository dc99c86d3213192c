/*
 * Long-press handler on the chooser title that opens the go-to input; returning true consumes the
 * press so no click follows.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

final class LongClickRefreshListener implements View.OnLongClickListener {
	final FileChooserSetupTask owner;

	LongClickRefreshListener(FileChooserSetupTask setupTask) {
		this.owner = setupTask;
	}

	@Override
	public final boolean onLongClick(View view) {
		owner.window.showGotoInput();
		return true;
	}
}
