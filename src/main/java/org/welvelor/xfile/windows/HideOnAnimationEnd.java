/*
 * Animation listener for the info header's hide animation. The layout is set GONE only in
 * onAnimationEnd, so it stays visible while the animation plays. The start and repeat callbacks do
 * nothing.
 */
package org.welvelor.xfile.windows;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

final class HideOnAnimationEnd implements Animation.AnimationListener {
    final HeaderHideRunnable parent;
    final LinearLayout layout;

    HideOnAnimationEnd(HeaderHideRunnable parent, LinearLayout layout) {
        this.parent = parent;
        this.layout = layout;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        layout.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
