/*
 * Runs after the hide animation has ended: sets the holder's view to GONE, then calls reset on the
 * holder's header.
 */
package org.welvelor.refresh;

import android.view.View;

final class AnimationEndRunnable implements Runnable {

	final AnimationEndListener listener;

	AnimationEndRunnable(AnimationEndListener listener) {
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.owner.view.setVisibility(View.GONE);
		listener.owner.header.reset();
	}
}
