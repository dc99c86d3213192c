/*
 * Button callback that opens a new ConsoleWindow via showCentered on each press, using the
 * settings window's context; the passed value and views are ignored.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.layouts.PrefValueCallback;

final class ConsoleOpenListener implements PrefValueCallback
{
	final WindowPrefsBuilder	builder;

	ConsoleOpenListener(WindowPrefsBuilder builder)
	{
		this.builder = builder;
	}

	@Override
	public final void onValueChanged(Object _p0, TextView _t0, TextView _t1)
	{
		(new ConsoleWindow(this.builder.owner.window.getContext())).showCentered();
	}
}
