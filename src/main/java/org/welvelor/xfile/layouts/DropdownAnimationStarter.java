/*
 * Runnable that starts an animation on a dropdown menu and requests a redraw, which postInvalidate
 * permits from any thread.
 */
package org.welvelor.xfile.layouts;

import android.view.animation.Animation;

final class DropdownAnimationStarter implements Runnable {
	final DropdownMenu menu;
	final Animation animation;
	DropdownAnimationStarter(DropdownMenu menu, Animation animation) {
		this.menu = menu;
		this.animation = animation;
	}
	
	@Override
	public final void run() {
		menu.startAnimation(animation);
		menu.postInvalidate();
	}
	
} // end DropdownAnimationStarter
