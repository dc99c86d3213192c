/*
 * Starts closing a window: detaches it from drag-and-drop, releases a thread waiting on it as a
 * cover, calls onClose, then plays the shrink animation that leads to WindowCloseFinisher.
 */
package org.welvelor.xfile.windows;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;

final class WindowCloser implements Runnable
{
	final Window	window;

	WindowCloser(Window window)
	{
		this.window = window;
	}

	@Override
	public final void run()
	{
		// Nothing happens while shown is true.
		if (!window.shown)
		{
			window.prepareClose();
			window.app.dragController.removeDropTarget(window);

			// wake up the thread waiting for this cover window to close
			if (window.isCover)
			{
				synchronized (window.parentWindow.cover)
				{
					window.parentWindow.cover.notify();
				}

				window.parentWindow.cover = null;
			}

			window.onClose();

			Animation a = AnimationUtils.loadAnimation(XFile.getContext(), R.anim.scale_min);
			a.setAnimationListener(new CloseAnimationListener(this));
			window.startAnimation(a);
			// displayed is cleared at once, before the animation ends, so the window no longer
			// counts as shown while it shrinks.
			window.displayed = false;
		}
	}
}
