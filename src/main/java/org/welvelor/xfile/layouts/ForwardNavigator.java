/*
 * Steps the three-page display one entry forward in history, mirroring BackNavigator. The left
 * page takes the main page's location, items and empty flag, the main page takes the right page's,
 * and the history pointer rises by one. The pager then snaps to the middle page and listeners hear
 * the new location.
 */
package org.welvelor.xfile.layouts;

final class ForwardNavigator implements Runnable
{
    final FileViewDisplay display;

    ForwardNavigator(FileViewDisplay fileviewdisplay)
    {
        display = fileviewdisplay;
    }

    @Override
    public final void run()
    {
        display.leftView.setCurrentLocation(display.mainView.getCurrentLocation());
        display.leftView.setData(display.mainView.saveState().items);
        display.leftView.empty = display.mainView.empty;
        display.mainView.setCurrentLocation(display.rightView.getCurrentLocation());
        display.mainView.setData(display.rightView.saveState().items);
        display.mainView.empty = display.rightView.empty;
        display.historyPointer++;
        display.setCurrentItem(1, false);
        display.mainView.getPathListener().onPathChanged(display.getCurrentLocation());
        // Example: 5 entries and pointer now 3 gives 4 < 5, so the right page loads entry 4; at
        // pointer 4 there is no later entry and the right page is left as it is.
        if (display.historyPointer + 1 < display.history.size())
        {
            // Cleared before loading, so no further forward swipe runs until the right page
            // reports its path.
            display.rightLoaded = false;
            display.rightView.setPath(((FileViewItem) display.history.get(1 + display.historyPointer)).file);
        }
        display.refreshViews();
        display.mainView.scrollTo(0, 0);
    }
}
