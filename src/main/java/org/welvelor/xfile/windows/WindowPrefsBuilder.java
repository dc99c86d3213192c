/*
 * Fills the window-settings page: a pop-out checkbox, a cache checkbox or a fixed notice, a
 * console button and, when XFile.debug is set, a debug button. Each row's listener holds this
 * builder and writes to the AppSettings field named window or opens a window with the owner's
 * context.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.layouts.PrefList;

final class WindowPrefsBuilder implements PrefListBuilder
{
	final SettingsPagerAdapter	owner;
	final AppSettings			window;

	WindowPrefsBuilder(SettingsPagerAdapter owner, AppSettings window)
	{
		this.owner = owner;
		this.window = window;
	}

	@Override
	public final void populate(PrefList list)
	{
		list.addCheckBox(this.owner.window.resources.getString(R.string.windows_popout), this.owner.window.resources.getString(R.string.windows_popout_description),
				this.window.getPopOut(), new PopoutPrefListener(this));

		// Outside debug mode the cache option appears only as text and cannot be changed.
		if (!XFile.debug)
			list.addHeader("Cache is not working properly, so it remains disabled until I'll fix it.");
		else list.addCheckBox(this.owner.window.resources.getString(R.string.cache), this.owner.window.resources.getString(R.string.cache_description),
				this.window.getUseCloudCache(), new CachePrefListener(this));

		list.addButton(this.owner.window.resources.getString(R.string.console), new ConsoleOpenListener(this));

		if (XFile.debug) list.addButton(this.owner.window.resources.getString(R.string.debug), new DebugOpenListener(this));
	}
}
