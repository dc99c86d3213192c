/*
 * Button callback, registered only when XFile.debug is set, that opens a new DebugWindow via
 * showCentered with the settings window's context on each press.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.layouts.PrefValueCallback;

final class DebugOpenListener implements PrefValueCallback
{
	final WindowPrefsBuilder	builder;

	DebugOpenListener(WindowPrefsBuilder builder)
	{
		this.builder = builder;
	}

	@Override
	public final void onValueChanged(Object _p0, TextView _t0, TextView _t1)
	{
		(new DebugWindow(this.builder.owner.window.getContext())).showCentered();
	}
}
