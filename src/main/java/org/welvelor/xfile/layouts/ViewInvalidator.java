/*
 * Invalidates and requests a new layout of the FileView held by the given DelayedRefresher, which
 * posts this through a Handler.
 */
package org.welvelor.xfile.layouts;

final class ViewInvalidator implements Runnable
{
    final DelayedRefresher refresher;

    ViewInvalidator(DelayedRefresher delayedrefresher)
    {
        refresher = delayedrefresher;
    }

    @Override
    public final void run()
    {
        refresher.view.invalidate();
        refresher.view.requestLayout();
    }
}
