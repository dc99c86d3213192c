/*
 * Handler that opens the web server configuration window centred on screen and ignores its
 * argument.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.XFile;
import org.welvelor.xfile.windows.WebServerConfigWindow;

final class WebServerConfigAction
	implements Action
{
	@Override
	public final void perform(Object param)
	{
		WebServerConfigWindow wencWindow = new WebServerConfigWindow(XFile.getContext());
		wencWindow.showCentered();
	}
}
