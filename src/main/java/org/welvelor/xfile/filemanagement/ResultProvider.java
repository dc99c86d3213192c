package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

/**
 * Lets createResult run wherever the task expects a FileOperation.
 */
final class ResultProvider implements FileOperation {
    final DataTask manager;
    final Data target;

    ResultProvider(DataTask datatask, Data destination) {
        manager = datatask;
        target = destination;
    }

    @Override
    public final OperationResult execute() {
        return DataTask.createResult(manager, target);
    }
}
