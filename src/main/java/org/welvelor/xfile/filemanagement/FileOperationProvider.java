/*
 * Wraps an extraction as a FileOperation: execute has the runner's entry's archive extract that
 * entry into the runner's target for the runner's task.
 */
package org.welvelor.xfile.filemanagement;

final class FileOperationProvider implements FileOperation {
    final OperationRunner parent;

    FileOperationProvider(OperationRunner operationrunner) {
        parent = operationrunner;
    }

    @Override
    public final OperationResult execute() {
        return parent.entry.getArchive().extract(parent.manager, parent.entry, parent.target);
    }
}
