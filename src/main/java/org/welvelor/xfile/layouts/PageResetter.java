/*
 * Refreshes the display's views, snaps the pager back to the middle page without animation, and
 * invalidates the display so it redraws.
 */
package org.welvelor.xfile.layouts;

final class PageResetter implements Runnable
{
    final FileViewDisplay display;

    PageResetter(FileViewDisplay fileviewdisplay)
    {
        display = fileviewdisplay;
    }

    @Override
    public final void run()
    {
        display.refreshViews();
        display.setCurrentItem(1, false);
        display.invalidate();
    }
}
