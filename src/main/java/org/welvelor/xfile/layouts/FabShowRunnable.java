/*
 * Posted by show, it makes the button visible and then starts the fade-in, so the animation plays
 * on a visible view.
 */
package org.welvelor.xfile.layouts;

import android.view.View;
import android.view.animation.Animation;

final class FabShowRunnable implements Runnable {
    final FabToggleController owner;
    final Animation anim;

    FabShowRunnable(FabToggleController controller, Animation animation) {
        owner = controller;
        this.anim = animation;
    }

    @Override
    public final void run() {
        owner.fab.setVisibility(View.VISIBLE);
        owner.fab.startAnimation(anim);
    }
}
