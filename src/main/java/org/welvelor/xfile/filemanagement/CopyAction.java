/*
 * Copies one selected file into the copy task's destination by calling the manager's downloadItem
 * with the file and that target.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

final class CopyAction implements FileOperation {
    final CopyTask task;
    final Data file;

    CopyAction(CopyTask copyTask, Data data) {
        this.task = copyTask;
        this.file = data;
    }

    public final OperationResult execute() {
        return this.task.manager.downloadItem(this.file, this.task.file);
    }
}
