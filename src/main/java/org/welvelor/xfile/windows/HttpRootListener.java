/*
 * Chooser callback that stores the path of the picked folder as the web server's root in
 * AppSettings.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.PrefValueCallback;

final class HttpRootListener implements PrefValueCallback
{
	final WebServerConfigInit	init;

	HttpRootListener(WebServerConfigInit init)
	{
		this.init = init;
	}

	@Override
	public final void onValueChanged(Object passed, TextView _t0, TextView _t1)
	{
		// The value is an array of picked entries; only the first is used, and an empty array
		// would throw.
		AppSettings.getInstance(init.window.getContext()).setHttpRoot(((Data[]) passed)[0].getPath());
	}
}
