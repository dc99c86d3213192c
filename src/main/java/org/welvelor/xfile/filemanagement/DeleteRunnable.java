package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

/**
 * Deletes the confirmed files in order and stops at the first failure. The manager's current
 * result is reported when done.
 */
final class DeleteRunnable implements Runnable {
    final DeleteConfirmListener listener;

    DeleteRunnable(DeleteConfirmListener deleteConfirmListener) {
        this.listener = deleteConfirmListener;
    }

    public final void run() {
        DataTask.beginOperation(this.listener.task.manager);
        for (Data FileOperation : this.listener.task.files) {
            if (!DataTask.processTask(this.listener.task.manager, new DeleteAction(this, FileOperation)).isSuccess()) {
                break;
            }
        }
        DataTask.finishOperation(this.listener.task.manager, this.listener.task.manager.currentResult);
    }
}
