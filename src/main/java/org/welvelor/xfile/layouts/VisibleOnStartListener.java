/*
 * Slide-in listener that makes the controller's container visible when the animation starts, so
 * the container does not appear before the slide begins. End and repeat events are ignored.
 */
package org.welvelor.xfile.layouts;

import android.view.View;
import android.view.animation.Animation;

final class VisibleOnStartListener implements Animation.AnimationListener {
    final FabToggleController owner;

    VisibleOnStartListener(FabToggleController controller) {
        this.owner = controller;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {}

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.container.setVisibility(View.VISIBLE);
    }
}
