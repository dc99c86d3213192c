/*
 * Refresh action for the chooser's file view; it only cancels the current selection.
 */
package org.welvelor.xfile.windows.files;

final class RefreshTask implements Runnable {
	final FileChooserSetupTask owner;

	RefreshTask(FileChooserSetupTask setupTask) {
		this.owner = setupTask;
	}

	@Override
	public final void run() {
		owner.window.fileView.cancelSelection();
	}
}
