/*
 * Moves the display to the parent of its current location by calling setPath with false as its
 * flag.
 */
package org.welvelor.xfile.layouts;

final class ParentNavigator implements Runnable
{
    final FileViewDisplay display;

    ParentNavigator(FileViewDisplay fileviewdisplay)
    {
        display = fileviewdisplay;
    }

    @Override
    public final void run()
    {
        display.setPath(display.getCurrentLocation().getParent(), false);
    }
}
