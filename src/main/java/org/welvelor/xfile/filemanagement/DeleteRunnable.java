/*
 * Performs the deletion once it has been confirmed and posted. It marks the task started, deletes
 * each selected file through a DeleteAction and stops at the first unsuccessful one. It then
 * finishes with the shared result; counting was already done in DeleteTask.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

final class DeleteRunnable implements Runnable {
    final DeleteConfirmListener listener;

    DeleteRunnable(DeleteConfirmListener deleteConfirmListener) {
        this.listener = deleteConfirmListener;
    }

    public final void run() {
        this.listener.task.manager.markStarted();
        for (Data FileOperation : this.listener.task.files) {
            if (!this.listener.task.manager.processTask(new DeleteAction(this, FileOperation)).isSuccess()) {
                break;
            }
        }
        this.listener.task.manager.finish(this.listener.task.manager.currentResult);
    }
}
