/*
 * Service listener that moves the held selection's items into the FileView's current location once
 * a data task starts. The destination is read at start time, so it is wherever the view is when
 * the task begins, not where it was when the listener was made.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.SelectionHolder;
import org.welvelor.xfile.filemanagement.ServiceListener;
import org.welvelor.xfile.imagecache.RootUtils;

final class SelectionResultListener implements ServiceListener
{
    final FileView view;
    final SelectionHolder holder;

    SelectionResultListener(FileView fileview, SelectionHolder selectionholder)
    {
        view = fileview;
        holder = selectionholder;
    }

    @Override
    public final void onStarted(DataTask datatask)
    {
        datatask.moveFiles(view.getCurrentLocation(), RootUtils.toItemArray(holder.getItems()));
    }
}
