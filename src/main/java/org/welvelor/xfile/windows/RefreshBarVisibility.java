/*
 * Runnable that shows or hides a window's refresh header; showing it resets the bar to an
 * indeterminate spinner without percentage text.
 */
package org.welvelor.xfile.windows;

import android.view.View;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.layouts.XBar;

final class RefreshBarVisibility implements Runnable
{
	final Window	window;
	final boolean	visible;

	RefreshBarVisibility(Window window, boolean visible)
	{
		this.window = window;
		this.visible = visible;
	}

	@Override
	public final void run()
	{
		// Locking on the window serializes this with any other code that synchronizes on the same
		// window.
		synchronized (window)
		{
			if (visible)
			{
				// Setup runs only while the header is not yet visible, so a bar already showing
				// progress is left alone; hiding always applies.
				if (window.refreshHeader.getVisibility() != View.VISIBLE)
				{
					XBar b = (XBar) window.refreshHeader.findViewById(R.id.windowRefreshBar);
					b.setIndeterminate(true);
					TextView percent = ((TextView) window.refreshHeader.findViewById(R.id.windowRefreshText));
					percent.setVisibility(View.GONE);
					window.refreshHeader.invalidate();
					window.refreshHeader.setVisibility(View.VISIBLE);
				}
			}
			else window.refreshHeader.setVisibility(View.GONE);
		}
	}
}
