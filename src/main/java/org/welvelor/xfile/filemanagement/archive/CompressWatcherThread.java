package org.welvelor.xfile.filemanagement.archive;

import net.lingala.zip4j.progress.ProgressMonitor;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ErrorCode;
import org.welvelor.xfile.filemanagement.OperationResult;

/**
 * Reports zip4j compression progress to the task; unlike the extract watcher it wakes no one,
 * since compress does not wait.
 */
final class CompressWatcherThread extends Thread {

    final ZipArchive archive;
    final DataTask operation;

    CompressWatcherThread(ZipArchive ziparchive, String s, DataTask datatask) {
        super(s);
        archive = ziparchive;
        operation = datatask;
    }

    @Override
    public final void run() {
        ProgressMonitor progressmonitor = archive.zipFile.getProgressMonitor();
        operation.setTotalSize(progressmonitor.getTotalWork());
        archive.zipFile.getFile().getName();
        // Poll zip4j's progress while it is busy, forwarding pause and cancel requests.
        while (progressmonitor.getState() == 1) {
            operation.addProgress(progressmonitor.getWorkCompleted());
            operation.setCurrentName(progressmonitor.getFileName());
            progressmonitor.setPause(operation.busy);
            OperationResult operationresult = operation.getResult();
            if (operationresult.getStatus() == ErrorCode.CANCELED)
                progressmonitor.cancelAllTasks();
            try {
                // Interrupts are ignored; polling stops only when zip4j leaves the busy state.
                Thread.sleep(500L);
            } catch (InterruptedException interruptedexception) {
            }
        }
    }
}
