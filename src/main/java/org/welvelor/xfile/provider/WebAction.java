/*
 * Handler that opens a centred web window and loads the home URL from the settings, ignoring its
 * argument.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.windows.preview.WebWindow;

final class WebAction
	implements Action
{
	@Override
	public final void perform(Object param)
	{
		WebWindow ww = new WebWindow(XFile.getContext());
		ww.showCentered();
		ww.setPage(AppSettings.getDefault().getHomeURL());
	}
}
