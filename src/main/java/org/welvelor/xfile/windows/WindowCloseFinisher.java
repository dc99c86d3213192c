/*
 * Final step of closing a window, run after the close animation: hides and releases it, removes it
 * from the root layout, window lists and task bar, hands focus to another window, and may reinject
 * the surface when nothing visible remains.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.layouts.XLayout;

final class WindowCloseFinisher implements Runnable
{
	final CloseAnimationListener	listener;

	WindowCloseFinisher(CloseAnimationListener listener)
	{
		this.listener = listener;
	}

	@Override
	public final void run()
	{
		this.listener.closer.window.setVisibility(View.GONE);
		this.listener.closer.window.release();
		this.listener.closer.window.displayed = false;

		this.listener.closer.window.app.getRootLayout().removeView(listener.closer.window);

		Workspace ws = this.listener.closer.window.app;

		ws.windows.remove(listener.closer.window);
		ws.windowQueue.remove(listener.closer.window);
		ws.taskBar.removeWindowIcon(listener.closer.window);

		// activate the topmost remaining window that can take focus
		synchronized (this.listener.closer.window.app.windowQueue)
		{
			// Example: queue [A, B] with B minimized and no surface injected skips B and activates
			// A; with the surface injected, fullscreen windows are skipped instead. If all are
			// skipped, none is activated.
			for (int i = this.listener.closer.window.app.windowQueue.size() - 1; i >= 0; i--)
			{
				Window w = (Window) this.listener.closer.window.app.windowQueue.get(i);

				if ((this.listener.closer.window.app.surfaceInjected && w.fullscreen)
						|| (!this.listener.closer.window.app.surfaceInjected && w.minimized))
					continue;

				w.activate();
				break;
			}
		}

		if (this.listener.closer.window.app.surfaceInjected)
		{
			boolean free = true;
			
			XLayout layout = this.listener.closer.window.app.getRootLayout();
			int count = layout.getChildCount();

			for (int i = 0; i < count; i++)
			{
				// An empty root layout also counts as free, since the loop finds no visible child.
				if (layout.getChildAt(i).getVisibility() != View.GONE)
				{
					free = false;
					break;
				}
			}

			if (free) this.listener.closer.window.app.injectSurface();
		}
	}
}
