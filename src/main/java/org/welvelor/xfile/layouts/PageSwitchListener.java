/*
 * Turns a settled swipe of the three-page pager into history navigation. When scrolling rests on
 * the left page, a back step is posted if the display can go back and the left page has loaded;
 * otherwise the pager slides back to the middle page. The right page works the same way for
 * forward steps.
 */
package org.welvelor.xfile.layouts;

import android.support.v4.view.ViewPager;

import org.welvelor.xfile.XFile;

final class PageSwitchListener implements ViewPager.OnPageChangeListener
{
    final FileViewDisplay display;

    PageSwitchListener(FileViewDisplay fileviewdisplay)
    {
        display = fileviewdisplay;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
        // An offset of exactly 0 means the pager rests on page i; frames in between do nothing.
        if (f == 0.0f) {
            if (i == 0) {
                if (display.canGoBack() && display.leftLoaded) {
                    FileViewDisplay fileviewdisplay2 = display;
                    if (fileviewdisplay2.canGoBack() && fileviewdisplay2.leftLoaded) {
                        XFile.log("Back.");
                        // Posted rather than run directly, so the page swap happens after this
                        // scroll callback returns.
                        fileviewdisplay2.post(new BackNavigator(fileviewdisplay2));
                    }
                    return;
                }
                display.setCurrentItem(1, true);
            } else
            if (i == 2)
                if (display.canGoForward() && display.rightLoaded) {
                    FileViewDisplay fileviewdisplay1 = display;
                    if (fileviewdisplay1.canGoForward() && fileviewdisplay1.rightLoaded) {
                        XFile.log("Forward.");
                        fileviewdisplay1.post(new ForwardNavigator(fileviewdisplay1));
                        return;
                    }
                } else {
                    // Forward is not possible or the right page has not loaded, so the pager
                    // animates back to the middle page.
                    display.setCurrentItem(1, true);
                    return;
                }
        }
    }

    @Override
    public final void onPageSelected(int i)
    {
    }
}
