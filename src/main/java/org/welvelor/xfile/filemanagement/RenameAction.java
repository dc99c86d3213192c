/*
 * Renames one entry. The index picks both the file and its new name from the task's parallel
 * arrays and passes them to renameItem.
 */
package org.welvelor.xfile.filemanagement;

final class RenameAction implements FileOperation {
    final RenameTask task;
    final int index;

    RenameAction(RenameTask renameTask, int index) {
        this.task = renameTask;
        this.index = index;
    }

    public final OperationResult execute() {
        return this.task.manager.renameItem(this.task.files[this.index], this.task.names[this.index]);
    }
}
