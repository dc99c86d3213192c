/*
 * Steps the three-page display one entry back in history. The right page takes the main page's
 * location, items and empty flag, the main page takes the left page's, and the history pointer
 * drops by one. Listeners then hear the new location, the pager snaps to the middle page without
 * animation, and the left page starts loading the entry before the new pointer.
 */
package org.welvelor.xfile.layouts;

final class BackNavigator implements Runnable
{
    final FileViewDisplay display;

    BackNavigator(FileViewDisplay fileviewdisplay)
    {
        display = fileviewdisplay;
    }

    @Override
    public final void run()
    {
        display.rightView.setCurrentLocation(display.mainView.getCurrentLocation());
        display.rightView.setData(display.mainView.saveState().items);
        display.rightView.empty = display.mainView.empty;
        display.mainView.setCurrentLocation(display.leftView.getCurrentLocation());
        display.mainView.setData(display.leftView.saveState().items);
        display.mainView.empty = display.leftView.empty;
        // Example: with 5 history entries and pointer 3, the pointer becomes 2 and the left page
        // then loads entry 1.
        display.historyPointer--;
        display.mainView.getPathListener().onPathChanged(display.getCurrentLocation());
        display.setCurrentItem(1, false);
        // At pointer 0 there is no earlier entry, so the left page is not reloaded and leftLoaded
        // keeps its value.
        if (display.historyPointer > 0)
        {
            if (display.historyPointer > display.history.size())
                display.historyPointer = -1 + display.history.size();
            // Cleared before the load starts, so PageSwitchListener refuses another back swipe
            // until the left page reports its new path.
            display.leftLoaded = false;
            display.leftView.setPath(((FileViewItem) display.history.get(-1 + display.historyPointer)).file);
        }
        display.refreshViews();
        display.mainView.scrollTo(0, 0);
    }
}
