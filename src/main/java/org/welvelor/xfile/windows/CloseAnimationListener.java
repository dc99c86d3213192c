/*
 * Listener for a window's closing animation that, once the animation ends, hands teardown to
 * WindowCloseFinisher.
 */
package org.welvelor.xfile.windows;

import android.os.Handler;
import android.view.animation.Animation;

final class CloseAnimationListener implements Animation.AnimationListener
{
	final WindowCloser	closer;

	CloseAnimationListener(WindowCloser closer)
	{
		this.closer = closer;
	}

	@Override
	public final void onAnimationStart(Animation _p0)
	{
	}

	/**
	 * The Handler is bound to the calling thread's looper, so teardown runs as a later message,
	 * after this callback has returned.
	 */
	@Override
	public final void onAnimationEnd(Animation _animation)
	{
		(new Handler()).post(new WindowCloseFinisher(this));
	}

	@Override
	public final void onAnimationRepeat(Animation _p0)
	{
	}
}
