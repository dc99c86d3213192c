/*
 * Wraps one copy of source into destination as a FileOperation, so execute can run it later and
 * return the OperationResult that the task's copyItem gives.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

/**
 * FileOperation that hands source and destination to the task's copyItem.
 */
final class CopyChildOperation implements FileOperation {
    final Data source;
    final DataTask manager;
    final Data destination;

    CopyChildOperation(DataTask datatask, Data src, Data dest) {
        manager = datatask;
        source = src;
        destination = dest;
    }

    @Override
    public final OperationResult execute() {
        return manager.copyItem(source, destination);
    }
}
