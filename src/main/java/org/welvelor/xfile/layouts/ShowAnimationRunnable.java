/*
 * Posted by animateIn, it starts two things together: the container's slide-in, whose start
 * listener makes the container visible, and the button's color and rotation animator set.
 */
package org.welvelor.xfile.layouts;

import android.view.animation.Animation;

import com.nineoldandroids.animation.AnimatorSet;

final class ShowAnimationRunnable implements Runnable {
    final FabToggleController owner;
    final AnimatorSet colorAnim;
    final Animation slideInAnim;

    ShowAnimationRunnable(FabToggleController controller, Animation slideIn, AnimatorSet colors) {
        owner = controller;
        this.slideInAnim = slideIn;
        this.colorAnim = colors;
    }

    @Override
    public final void run() {
        owner.container.startAnimation(slideInAnim);
        colorAnim.start();
    }
}
