/*
 * Checkbox callback that stores the pop-out choice in the AppSettings held by WindowPrefsBuilder.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.layouts.PrefValueCallback;

final class PopoutPrefListener implements PrefValueCallback
{
	final WindowPrefsBuilder	builder;

	PopoutPrefListener(WindowPrefsBuilder builder)
	{
		this.builder = builder;
	}

	@Override
	public final void onValueChanged(Object passed, TextView _t0, TextView _t1)
	{
		// The cast expects a Boolean; a null value would fail when unboxed.
		builder.window.setPopOut(((Boolean) passed).booleanValue());
	}
}
