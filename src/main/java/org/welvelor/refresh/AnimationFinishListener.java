/*
 * Declares one no-argument callback, onAnimationFinished, for implementers to receive.
 */
package org.welvelor.refresh;

public interface AnimationFinishListener {
	
	void onAnimationFinished();
}
