/*
 * Moves one selected file to the move task's destination through the manager's moveItem and
 * returns that result.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

final class MoveAction implements FileOperation {
    final MoveTask task;
    final Data file;

    MoveAction(MoveTask moveTask, Data data) {
        this.task = moveTask;
        this.file = data;
    }

    public final OperationResult execute() {
        return this.task.manager.moveItem(this.file, this.task.destination);
    }
}
