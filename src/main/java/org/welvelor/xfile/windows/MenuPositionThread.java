package org.welvelor.xfile.windows;

final class MenuPositionThread extends Thread
{
	final Window					window;
	final ResultCodeCallback		callback;

	MenuPositionThread(Window window, ResultCodeCallback callback)
	{
		super();
		this.window = window;
		this.callback = callback;
	}

	@Override
	public final void run()
	{
		int coords[] = new int[2];
		window.getLocationOnScreen(coords);

		// Offsets from the window's horizontal centre and title bar bottom, relative to the
		// workspace origin at app.originX/app.originY.
		coords[0] += (window.getWidth() / 2) - window.app.originX - 8;
		coords[1] += window.titleBar.getHeight() - window.app.originY - 4;
		window.setPositionLayout(coords[0], coords[1]);

		// Stays -1 when the window gives no result code.
		int resultCode = -1;

		if (window instanceof ResultCodeProvider)
			resultCode = ((ResultCodeProvider) window).getResultCode();

		callback.onResult(resultCode);
	}
}
