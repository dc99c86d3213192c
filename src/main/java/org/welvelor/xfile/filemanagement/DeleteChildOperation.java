/*
 * Holds one item to delete; when execute is called, it returns the OperationResult of the task's
 * deleteItem for that item, unchanged.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

/**
 * Lets deleteItem run wherever the task expects a FileOperation.
 */
final class DeleteChildOperation implements FileOperation {
    final DataTask manager;
    final Data target;

    DeleteChildOperation(DataTask datatask, Data destination) {
        manager = datatask;
        target = destination;
    }

    @Override
    public final OperationResult execute() {
        return manager.deleteItem(target);
    }
}
