/*
 * Runs an extraction job on the task. It sets the progress mode, counts the entry's items and
 * marks the start. It then runs the extraction through processTask with a FileOperationProvider
 * that reads this runner's fields, and finishes with the task's accumulated result.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.ArchiveData;
import org.welvelor.xfile.box.Data;

final class OperationRunner implements Runnable {
    final ArchiveData entry;
    final Data target;
    final DataTask manager;

    OperationRunner(DataTask datatask, ArchiveData archiveentry, Data destination) {
        manager = datatask;
        entry = archiveentry;
        target = destination;
    }

    @Override
    public final void run() {
        manager.progressMode = 1;
        manager.countItems(entry);
        manager.markStarted();
        manager.processTask(new FileOperationProvider(this));
        manager.finish(manager.currentResult);
    }
}
