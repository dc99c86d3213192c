/*
 * Checkbox callback that writes the cloud-cache choice into the AppSettings held by
 * WindowPrefsBuilder.
 */
package org.welvelor.xfile.windows;

import android.widget.TextView;

import org.welvelor.xfile.layouts.PrefValueCallback;

final class CachePrefListener implements PrefValueCallback
{
	final WindowPrefsBuilder	builder;

	CachePrefListener(WindowPrefsBuilder builder)
	{
		this.builder = builder;
	}

	@Override
	public final void onValueChanged(Object passed, TextView _t0, TextView _t1)
	{
		// The cast expects the checkbox value to be a Boolean; a null value would fail when
		// unboxed.
		builder.window.setUseCloudCache(((Boolean) passed).booleanValue());
	}
}
