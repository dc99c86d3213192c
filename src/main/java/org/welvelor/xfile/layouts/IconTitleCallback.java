package org.welvelor.xfile.layouts;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.SelectionHolder;
import org.welvelor.xfile.filemanagement.ServiceListener;
import org.welvelor.xfile.imagecache.RootUtils;

/**
 * When the data task starts, moves the held selection into the icon's file.
 */
final class IconTitleCallback implements ServiceListener
{
    final Icon icon;
    final SelectionHolder item;

    IconTitleCallback(Icon icon, SelectionHolder item)
    {
        this.icon = icon;
        this.item = item;
    }

    @Override
    public final void onStarted(DataTask task)
    {
        // The target is icon.data; the items are read from the selection at start time.
        task.moveFiles(this.icon.data, RootUtils.toItemArray(this.item.getItems()));
    }
}
