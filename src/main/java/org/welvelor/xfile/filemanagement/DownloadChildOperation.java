package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

/**
 * FileOperation that passes source and destination to downloadItem, the download twin of
 * CopyChildOperation.
 */
final class DownloadChildOperation implements FileOperation {
    final Data source;
    final DataTask manager;
    final Data destination;

    DownloadChildOperation(DataTask datatask, Data src, Data dest) {
        manager = datatask;
        source = src;
        destination = dest;
    }

    @Override
    public final OperationResult execute() {
        return manager.downloadItem(source, destination);
    }
}
