/*
 * Writes the tapped icon's name into the path field even when the icon ended up unselected.
 * setText is guarded with settingPathText so the text watcher skips it.
 */
package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.layouts.Icon;

final class SingleSelectTextTask implements Runnable {
	final SingleSelectListener listener;
	final Icon icon;

	SingleSelectTextTask(SingleSelectListener listener, Icon icon) {
		this.listener = listener;
		this.icon = icon;
	}

	@Override
	public final void run() {
		listener.window.settingPathText = true;
		this.listener.window.pathInput.setText(this.icon.data.getName());
		listener.window.settingPathText = false;
	}
}
