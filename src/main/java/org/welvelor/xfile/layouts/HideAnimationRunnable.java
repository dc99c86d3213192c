/*
 * Posted by slideOut, it starts two things at once: the container's slide-out animation and the
 * button's animator set built there for color, plus rotation when enabled.
 */
package org.welvelor.xfile.layouts;

import android.view.animation.Animation;

import com.nineoldandroids.animation.AnimatorSet;

final class HideAnimationRunnable implements Runnable {
    final FabToggleController owner;
    final AnimatorSet colorAnim;
    final Animation slideOutAnim;
    HideAnimationRunnable(FabToggleController controller, Animation slideOut,
            AnimatorSet colors) {
        owner = controller;
        this.slideOutAnim = slideOut;
        this.colorAnim = colors;
    }

    @Override
    public final void run() {
        owner.container.startAnimation(slideOutAnim);
        colorAnim.start();
    }
}
