package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ServiceListener;
import org.welvelor.xfile.imagecache.RootUtils;

final class SelectionDeleteCallback implements ServiceListener {
    final DeleteClickListener listener;

    SelectionDeleteCallback(DeleteClickListener deleteClickListener) {
        this.listener = deleteClickListener;
    }

    @Override
    public final void onStarted(DataTask dataTask) {
        // Deletes whatever is selected when the job starts, not when the button was pressed.
        dataTask.deleteFiles(RootUtils.toItemArray(this.listener.panel.window.fileView.getItems()));
    }
}
