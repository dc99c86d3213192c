/*
 * Sets the FabToggleController's container to GONE once the slide-out animation ends, so the
 * container stays drawn while it moves out. The start and repeat callbacks do nothing.
 */
package org.welvelor.xfile.layouts;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the container once the slide-out has ended; the mirror of VisibleOnStartListener.
 */
final class ContainerSlideOutListener implements Animation.AnimationListener {
    final FabToggleController owner;

    ContainerSlideOutListener(FabToggleController controller) {
        this.owner = controller;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.container.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
