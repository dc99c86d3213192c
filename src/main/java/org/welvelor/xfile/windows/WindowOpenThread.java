/*
 * Background thread that makes a child window the cover of a parent, places it near the parent's
 * title bar, and then either reports a result code at once or blocks until the cover is removed.
 */
package org.welvelor.xfile.windows;

final class WindowOpenThread extends Thread
{
	final Window				parent;
	final Window				child;
	final ResultCodeCallback	callback;

	WindowOpenThread(Window parent, Window child, ResultCodeCallback callback)
	{
		super();
		this.parent = parent;
		this.child = child;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		try
		{
			// wait until the parent is shown and has no other cover window
			while (parent.cover != null || !parent.displayed)
				Thread.sleep(25L);

			parent.cover = child;
			parent.cover.parentWindow = parent;
			parent.cover.isCover = true;

			if (parent.cover instanceof MessageWindow)
				parent.cover.setHasTitleBar(false);

			int coords[] = new int[2];
			parent.getLocationOnScreen(coords);

			// Example: parent at (100, 200) on screen, 300 wide, origin (0, 50), title bar 40 high
			// gives x = 100+150-0-8 = 242 and y = 200+40-50-4 = 186.
			coords[0] += (parent.getWidth() / 2) - parent.app.originX - 8;
			coords[1] += parent.titleBar.getHeight() - parent.app.originY - 4;
			child.setPositionLayout(coords[0], coords[1]);

			if (callback != null)
			{
				// -1 is reported when the child provides no result code; the callback fires right
				// after positioning, not when the child closes.
				int resultCode = -1;

				if (child instanceof ResultCodeProvider)
					resultCode = ((ResultCodeProvider) child).getResultCode();

				callback.onResult(resultCode);
			}
			else
			{
				if (parent.cover != null)
				{
					synchronized (child)
					{
						try
						{
							// Polls every 25 ms, or sooner when WindowCloser notifies the child,
							// until the parent's cover is cleared or replaced.
							while (parent.cover == child)
								child.wait(25L);
						}
						catch (InterruptedException ex) {}

						return;
					}
				}
			}
		}
		catch (InterruptedException ex)
		{
			;
		}
	}
}
