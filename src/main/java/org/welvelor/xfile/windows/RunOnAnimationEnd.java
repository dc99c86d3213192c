/*
 * Animation listener that hands its action to Workspace.runOnUiThread, with true as the second
 * argument, when the animation ends. A null action makes the end a no-op, and the start and repeat
 * callbacks do nothing.
 */
package org.welvelor.xfile.windows;

import android.view.animation.Animation;

import org.welvelor.xfile.Workspace;

final class RunOnAnimationEnd implements Animation.AnimationListener {
    final Window window;
    final Runnable action;

    RunOnAnimationEnd(Window window, Runnable action) {
        this.window = window;
        this.action = action;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        if (action != null) {
            Workspace.runOnUiThread(action, true);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
