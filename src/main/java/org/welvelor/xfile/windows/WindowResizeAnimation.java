/*
 * Animation that resizes a window over 200 ms by moving its layout size from the saved size
 * towards saved plus the animX and animY deltas.
 */
package org.welvelor.xfile.windows;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class WindowResizeAnimation extends Animation
{
	final Window	window;

	WindowResizeAnimation(Window window)
	{
		super();
		this.window = window;
	}

	@Override
	public final void initialize(int width, int height, int parentWidth, int parentHeight)
	{
		super.initialize(width, height, parentWidth, parentHeight);

		this.setDuration(200L);
		this.setFillAfter(false);
		this.setInterpolator(new AccelerateInterpolator());
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation _t)
	{
		try
		{
			// Example: savedWidth 400 and animX -100; halfway through, AccelerateInterpolator
			// gives 0.25, so width is 375, reaching 300 at the end.
			this.window.layoutParams.width = (int) (this.window.savedWidth + this.window.animX * interpolatedTime);
			this.window.layoutParams.height = (int) (this.window.savedHeight + this.window.animY * interpolatedTime);
			this.window.applyLayoutParams();
		} catch (Exception ex)
		{
			;
		}

		// Redraw is requested even when applying the size failed.
		this.window.postInvalidate();
	}
}
