package org.welvelor.xfile.layouts;

import android.view.animation.Animation;

/**
 * Starts a prepared animation on the controller's button. hide uses it for the fade-out.
 */
final class FabStartAnimationRunnable implements Runnable {
    final FabToggleController owner;
    final Animation anim;

    FabStartAnimationRunnable(FabToggleController controller, Animation animation) {
        owner = controller;
        this.anim = animation;
    }

    @Override
    public final void run() {
        owner.fab.startAnimation(anim);
    }
}
