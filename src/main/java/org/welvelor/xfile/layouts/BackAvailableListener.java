/*
 * Path listener that sets the display's leftLoaded flag on any path change and refreshes its
 * views; PageSwitchListener permits a back step only while this flag is true.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.box.Data;

final class BackAvailableListener implements PathChangedListener
{

    final FileViewDisplay display;

    BackAvailableListener(FileViewDisplay fileviewdisplay)
    {
        display = fileviewdisplay;
    }

    @Override
    public final void onPathChanged(Data data)
    {
        display.leftLoaded = true;
        display.refreshViews();
    }
}
