/*
 * Invalidates and relayouts the ColumnsUpdater's FileView, so a changed column count takes effect
 * on screen.
 */
package org.welvelor.xfile.layouts;

final class ViewRefresher implements Runnable
{
    final ColumnsUpdater updater;

    ViewRefresher(ColumnsUpdater columnsupdater)
    {
        updater = columnsupdater;
    }

    @Override
    public final void run()
    {
        updater.view.invalidate();
        updater.view.requestLayout();
    }
}
