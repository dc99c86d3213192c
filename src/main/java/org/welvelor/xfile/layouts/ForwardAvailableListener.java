/*
 * Path listener that sets the display's rightLoaded flag on any path change and refreshes views;
 * PageSwitchListener permits a forward step only while this flag is true.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.box.Data;

final class ForwardAvailableListener implements PathChangedListener
{

    final FileViewDisplay display;

    ForwardAvailableListener(FileViewDisplay fileviewdisplay)
    {
        display = fileviewdisplay;
    }

    @Override
    public final void onPathChanged(Data data)
    {
        display.rightLoaded = true;
        display.refreshViews();
    }
}
