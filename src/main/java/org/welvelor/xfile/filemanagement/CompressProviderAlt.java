package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

/**
 * FileOperation that passes source and destination to transferFiles, with the same body as
 * CompressProvider.
 */
final class CompressProviderAlt implements FileOperation {
    final Data source;
    final DataTask manager;
    final Data destination;

    CompressProviderAlt(DataTask datatask, Data src, Data dest) {
        manager = datatask;
        source = src;
        destination = dest;
    }

    @Override
    public final OperationResult execute() {
        return DataTask.transferFiles(manager, source, destination);
    }
}
