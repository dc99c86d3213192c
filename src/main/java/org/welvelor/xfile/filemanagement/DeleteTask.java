/*
 * First step of a delete. It sets count-based progress, counts the selected items, then opens a
 * yes/no window and returns. The deletion itself runs later, from DeleteConfirmListener.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

final class DeleteTask implements Runnable {
    final Data[] files;
    final DataTask manager;

    DeleteTask(DataTask task, Data[] data) {
        this.manager = task;
        this.files = data;
    }

    public final void run() {
        this.manager.progressMode = 0;
        for (Data addPending : this.files) {
            this.manager.countItems(addPending);
        }
        // The plural text uses the total built by countItems, so counting must happen first; with
        // a total of 3, the plural form is chosen and 3 is filled in.
        this.manager.messageWindow.openWindowWithCallback(new MessageWindow(XFile.getService(), this.manager.resources.getString(R.string.confirm_delete_title), this.manager.resources.getQuantityString(R.plurals.confirm_delete_text, this.manager.totalCount, new Object[]{Integer.valueOf(this.manager.totalCount)}), MessageType.YES_NO), new DeleteConfirmListener(this));
    }
}
