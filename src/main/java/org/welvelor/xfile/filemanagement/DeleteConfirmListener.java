/*
 * Acts on the delete confirmation. Code 1 posts the actual deletion to the manager's task queue.
 * Any other answer finishes the task as a success without deleting anything.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.windows.ResultCodeCallback;

final class DeleteConfirmListener implements ResultCodeCallback {
    final DeleteTask task;

    DeleteConfirmListener(DeleteTask deleteTask) {
        this.task = deleteTask;
    }

    public final void onResult(int i) {
        if (i == 1) {
            this.task.manager.taskQueue.post(new DeleteRunnable(this));
        } else {
            this.task.manager.finish(OperationResult.success());
        }
    }
}
