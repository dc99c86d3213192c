/*
 * Adapter that runs a task when an animation finishes and then finishes its AnimationHolder.
 */
package org.welvelor.xfile.windows;

import org.welvelor.refresh.AnimationFinishListener;
import org.welvelor.refresh.AnimationHolder;

final class RunnableCallback implements AnimationFinishListener
{
	final Window			window;
	final Runnable			runnable;
	final AnimationHolder	holder;

	RunnableCallback(Window window, Runnable runnable, AnimationHolder holder)
	{
		this.window = window;
		this.runnable = runnable;
		this.holder = holder;
	}

	@Override
	public final void onAnimationFinished()
	{
		// The holder is finished only after the runnable returns; if the runnable throws, finish
		// is skipped.
		this.runnable.run();
		this.holder.finish();
	}
}
