/*
 * Starts deleting, once the delete job begins, the items the file view returned when this callback
 * was built.
 */
package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;
import org.welvelor.xfile.imagecache.RootUtils;

final class SelectionDeleteCallback implements ServiceListener {
    final DeleteClickListener listener;
    /** The selection when the button was pressed, as DeleteCallback keeps it for the key. */
    final Data[] items;

    SelectionDeleteCallback(DeleteClickListener deleteClickListener) {
        this.listener = deleteClickListener;
        this.items = RootUtils.toItemArray(deleteClickListener.panel.window.fileView.getItems());
    }

    @Override
    public final void onStarted(DataTask dataTask) {
        // The job gets the array built in the constructor, not what the view holds when the job
        // starts.
        dataTask.deleteFiles(items);
    }
}
