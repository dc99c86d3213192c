package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.layouts.PrefValueCallback;

final class HttpPortListener implements PrefValueCallback
{
	final WebServerConfigInit	init;

	HttpPortListener(WebServerConfigInit init)
	{
		this.init = init;
	}

	@Override
	public final void onValueChanged(Object passed, TextView _t0, TextView _t1)
	{
		// The field passes the typed text; a text that is no number is not saved.
		try
		{
			AppSettings.getInstance(this.init.window.getContext()).setHttpPort(Integer.parseInt(String.valueOf(passed)));
		} catch (Exception e)
		{
			;
		}
	}
}
