/*
 * Listens to animations on an AnimationHolder and, when the holder's hide animation ends, hands an
 * AnimationEndRunnable to Workspace.postToUiThread so the hidden view is cleaned up.
 */
package org.welvelor.refresh;

import android.view.animation.Animation;

import org.welvelor.xfile.Workspace;

final class AnimationEndListener implements Animation.AnimationListener {

	final AnimationHolder owner;

	AnimationEndListener(AnimationHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Identity check, so the end of any other animation, such as the show animation, triggers
		// nothing.
		if (animation == owner.hideAnimation) {
			Workspace.postToUiThread(new AnimationEndRunnable(this));
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
