/*
 * Service listener that, once its data task starts, asks that task to delete the items the
 * selection holds at that moment.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.SelectionHolder;
import org.welvelor.xfile.filemanagement.ServiceListener;
import org.welvelor.xfile.imagecache.RootUtils;

final class IconImageCallback implements ServiceListener
{
    final Icon             icon;
    final SelectionHolder  item;

    IconImageCallback(Icon icon, SelectionHolder item)
    {
        this.icon = icon;
        this.item = item;
    }

    @Override
    public final void onStarted(DataTask dataTask)
    {
        // The items are read from the selection when the task starts, not when this callback is
        // built.
        dataTask.deleteFiles(RootUtils.toItemArray(this.item.getItems()));
    }
}
