package org.welvelor.xfile.layouts;

import android.os.Handler;
import android.os.Looper;
import android.view.animation.Animation;

/**
 * Removes the shown dropdown menu once its hide animation has ended. The removal is posted, so the
 * menu is not taken out of its parent while that parent is still drawing it.
 */
final class DropdownHideListener implements Animation.AnimationListener, Runnable
{
    @Override
    public final void onAnimationStart(Animation animation)
    {
    }

    @Override
    public final void onAnimationEnd(Animation animation)
    {
        new Handler(Looper.getMainLooper()).post(this);
    }

    @Override
    public final void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public final void run()
    {
        DropdownMenu.dismissImmediately();
    }
}
