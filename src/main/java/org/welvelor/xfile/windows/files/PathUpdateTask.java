/*
 * Shows the file view's current path string in the chooser title and hides the up button at the
 * root, showing it everywhere else.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

final class PathUpdateTask implements Runnable {
	final PathChangedListener owner;

	PathUpdateTask(PathChangedListener listener) {
		this.owner = listener;
	}

	@Override
	public final void run() {
		owner.owner.window.titleView.setText(owner.owner.window.fileView.getPathString());

		if (owner.owner.window.fileView.isAtRoot()) {
			owner.owner.window.minimizeButton.setVisibility(View.GONE);
		} else {
			owner.owner.window.minimizeButton.setVisibility(View.VISIBLE);
		}
	}
}
