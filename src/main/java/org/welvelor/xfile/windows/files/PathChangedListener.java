/*
 * Path change handler for the chooser. It ignores the given path and posts a PathUpdateTask, which
 * re-reads the location from the file view.
 */
package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;

final class PathChangedListener implements org.welvelor.xfile.layouts.PathChangedListener {
	final FileChooserSetupTask owner;

	PathChangedListener(FileChooserSetupTask setupTask) {
		this.owner = setupTask;
	}

	@Override
	public final void onPathChanged(Data path) {
		Workspace.postToUiThread(new PathUpdateTask(this));
	}
}
