/*
 * Sets the path field to the single selected file's name, or to empty text when zero or several
 * are selected. settingPathText is raised around setText so ChooserPathTextWatcher leaves the
 * selection alone.
 */
package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.box.Data;

final class SelectedTextTask implements Runnable {
	final MultiSelectListener owner;

	SelectedTextTask(MultiSelectListener listener) {
		this.owner = listener;
	}

	@Override
	public final void run() {
		owner.window.settingPathText = true;
		Data file = owner.window.selectedFiles.size() == 1 ? owner.window.selectedFiles.get(0) : null;
		owner.window.pathInput.setText((file != null) ? file.getName() : "");
		owner.window.settingPathText = false;
	}
}
