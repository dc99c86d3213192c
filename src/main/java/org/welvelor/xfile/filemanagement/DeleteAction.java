/*
 * Deletes one file. It reaches the manager through the runnable, its confirmation listener and the
 * original DeleteTask, then calls deleteItem.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

final class DeleteAction implements FileOperation {
    final DeleteRunnable task;
    final Data file;

    DeleteAction(DeleteRunnable deleteRunnable, Data data) {
        this.task = deleteRunnable;
        this.file = data;
    }

    public final OperationResult execute() {
        return this.task.listener.task.manager.deleteItem(this.file);
    }
}
