/*
 * One attribute change for one selected entry, applied by the manager with the task's saved
 * options. The index picks the entry, and overwrite carries whether directory contents are
 * included.
 */
package org.welvelor.xfile.filemanagement;

final class AttributesAction implements FileOperation {
    final AttributesTask task;
    final int index;
    final boolean overwrite;

    AttributesAction(AttributesTask attributesTask, int index, boolean z) {
        this.task = attributesTask;
        this.index = index;
        this.overwrite = z;
    }

    public final OperationResult execute() {
        return this.task.manager.applyAttributes(this.task.files[this.index], this.task.queue, this.overwrite);
    }
}
