/*
 * Runs one archive job as a single file operation. It picks an archive handler from the
 * destination path and hands it the task's manager, name, type and files.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.filemanagement.archive.Archive;

final class ArchiveAction implements FileOperation {
    final ArchiveTask task;

    ArchiveAction(ArchiveTask archiveTask) {
        this.task = archiveTask;
    }

    public final OperationResult execute() {
        // The archive format is chosen from the destination path
        Archive createArchive = Archive.create(this.task.destination.getPath());
        if (createArchive != null) {
            return createArchive.compress(this.task.manager, this.task.name, this.task.type, this.task.files);
        }
        // When no handler is found, the manager's shared result is marked as an error with this
        // message and returned.
        return this.task.manager.currentResult.setMessage("Archive creation error.");
    }
}
