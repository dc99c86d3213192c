/*
 * Wraps a move as a FileOperation: execute asks the source item to move itself to the destination
 * under the given task and returns that result.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

final class MoveDirectoryOperation implements FileOperation {
    final Data destination;
    final DataTask manager;
    final Data source;

    MoveDirectoryOperation(DataTask datatask, Data src, Data dest) {
        manager = datatask;
        source = src;
        destination = dest;
    }

    @Override
    public final OperationResult execute() {
        return source.moveTo(manager, destination);
    }
}
