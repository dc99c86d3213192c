/*
 * Button callback that starts the web server when it is stopped and stops it when running.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.filemanagement.httpserver.HttpService;
import org.welvelor.xfile.layouts.PrefValueCallback;

final class HttpToggleListener implements PrefValueCallback
{
	final WebServerConfigInit	init;

	HttpToggleListener(WebServerConfigInit init)
	{
		this.init = init;
	}

	@Override
	public final void onValueChanged(Object passed, TextView view1, TextView view2)
	{
		// The first press keeps the button's view as statusView so StatusRefreshTask can relabel
		// it after later state changes.
		if (init.window.statusView == null) init.window.statusView = view1;
		
		if (!HttpService.isRunning())
		{
			HttpService.startServer();
		}
		else
		{
			HttpService.stopServer();
		}
	}
}
