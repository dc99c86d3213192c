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
		// Any exception, from the cast or from setHttpPort, is swallowed without feedback.
		try
		{
			AppSettings.getInstance(this.init.window.getContext()).setHttpPort(((Integer) passed).intValue());
		} catch (Exception e)
		{
			;
		}
	}
}
