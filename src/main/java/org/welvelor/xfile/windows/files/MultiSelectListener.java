/*
 * Chooser selection handler that keeps at most one item. A selected icon is kept and re-marked
 * when directories-only mode is on or the item is not a directory. The field text is then
 * refreshed through SelectedTextTask.
 */
package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.layouts.Icon;

final class MultiSelectListener implements org.welvelor.xfile.layouts.IconSelectListener {
	final FileChooserWindow window;

	MultiSelectListener(FileChooserWindow window) {
		this.window = window;
	}

	@Override
	public final void onIconSelected(Icon icon) {
		boolean enabled = icon.isSelected() && (window.acceptDirectoriesOnly || !icon.data.isDirectory());

		window.fileView.deselectAll();
		window.selectedFiles.clear();

		if (enabled) {
			icon.setDataSelected(true);
			window.selectedFiles.add(icon.data);
		}

		window.pathInput.post(new SelectedTextTask(this));
	}
}
