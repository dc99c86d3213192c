/*
 * Chooser selection handler that accepts only directories. It reads the icon's selected state
 * before deselectAll clears it, keeps the data only when it was selected and is a directory, then
 * posts a text update.
 */
package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.layouts.Icon;

final class IconSelectListener implements org.welvelor.xfile.layouts.IconSelectListener {
	final FileChooserWindow window;

	IconSelectListener(FileChooserWindow window) {
		this.window = window;
	}

	@Override
	public final void onIconSelected(Icon icon) {
		final boolean enabled = (icon.isSelected() && icon.data.isDirectory());

		window.fileView.deselectAll();
		window.selectedFiles.clear();

		if (enabled) {
			window.selectedFiles.add(icon.data);
		}

		window.pathInput.post(new IconTextUpdateTask(this, icon));
	}
}
