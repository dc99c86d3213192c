/*
 * Runnable that replaces a window's content with a given view.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class ContentSetter implements Runnable
{
	final Window	window;
	final View		content;

	ContentSetter(Window window, View content)
	{
		this.window = window;
		this.content = content;
	}

	@Override
	public final void run()
	{
		this.window.refreshContainer.removeAllViews();
		// The two -1 values are MATCH_PARENT, so the view fills the container in both width and
		// height.
		this.window.refreshContainer.addView(content, -1, -1);
		this.window.contentView = content;
	}
}
