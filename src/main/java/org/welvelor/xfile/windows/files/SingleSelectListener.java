/*
 * Chooser selection handler that reads the icon's state before clearing all selections. If the
 * icon was selected, it re-marks it and keeps its data as the only selected file, then posts a
 * text update.
 */
package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.layouts.Icon;

final class SingleSelectListener implements org.welvelor.xfile.layouts.IconSelectListener {
	final FileChooserWindow window;

	SingleSelectListener(FileChooserWindow window) {
		this.window = window;
	}

	@Override
	public void onIconSelected(Icon icon) {
		boolean selected = icon.isSelected();

		window.fileView.deselectAll();
		window.selectedFiles.clear();

		if (selected) {
			icon.setDataSelected(true);
			window.selectedFiles.add(icon.data);
		}

		window.pathInput.post(new SingleSelectTextTask(this, icon));
	}
}
