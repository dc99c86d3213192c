/*
 * Sets the FabToggleController's button to GONE only after its fade-out animation finishes, so the
 * fade stays visible and the hidden button then takes no space or touches.
 */
package org.welvelor.xfile.layouts;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the button once its fade-out has ended; the mirror of FabShowRunnable.
 */
final class FabFadeOutListener implements Animation.AnimationListener {
    final FabToggleController owner;

    FabFadeOutListener(FabToggleController controller) {
        this.owner = controller;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        owner.fab.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {}

    @Override
    public final void onAnimationStart(Animation animation) {}
}
