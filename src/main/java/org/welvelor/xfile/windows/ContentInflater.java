/*
 * Runnable that swaps a window's content for a freshly inflated layout resource.
 */
package org.welvelor.xfile.windows;

import android.view.LayoutInflater;

import org.welvelor.xfile.XFile;

final class ContentInflater implements Runnable
{
	final Window	window;
	final int		layoutId;

	ContentInflater(Window window, int layoutId)
	{
		this.window = window;
		this.layoutId = layoutId;
	}

	@Override
	public final void run()
	{
		this.window.refreshContainer.removeAllViews();
		// With a non-null root, inflate attaches the layout to refreshContainer and returns that
		// container, so contentView ends up holding refreshContainer.
		this.window.contentView = LayoutInflater.from(XFile.getAppContext()).inflate(layoutId, this.window.refreshContainer);
	}
}
