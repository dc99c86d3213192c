/*
 * Writes the tapped icon's name into the path field, raising settingPathText around setText so
 * ChooserPathTextWatcher ignores this programmatic change.
 */
package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.layouts.Icon;

final class IconTextUpdateTask implements Runnable {
	final IconSelectListener listener;
	final Icon icon;

	IconTextUpdateTask(IconSelectListener listener, Icon icon) {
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
