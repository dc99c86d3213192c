package org.welvelor.xfile.filemanagement.archive;

import net.lingala.zip4j.progress.ProgressMonitor;

import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ErrorCode;
import org.welvelor.xfile.filemanagement.OperationResult;

/**
 * Reports zip4j compression progress to the task while the compress thread runs; compress joins
 * it.
 */
final class CompressWatcherThread extends Thread {

    final ZipArchive archive;
    final DataTask operation;
    final Thread worker;

    CompressWatcherThread(ZipArchive ziparchive, String s, DataTask datatask, Thread compressthread) {
        super(s);
        archive = ziparchive;
        operation = datatask;
        worker = compressthread;
    }

    @Override
    public final void run() {
        ProgressMonitor progressmonitor = archive.zipFile.getProgressMonitor();
        operation.setTotalSize(progressmonitor.getTotalWork());
        archive.zipFile.getFile().getName();
        // Poll zip4j's progress while the compress thread runs, forwarding pause and cancel
        // requests.
        while (worker.isAlive()) {
            operation.addProgress(progressmonitor.getWorkCompleted());
            operation.setCurrentName(progressmonitor.getFileName());
            progressmonitor.setPause(operation.busy);
            OperationResult operationresult = operation.getResult();
            if (operationresult.getStatus() == ErrorCode.CANCELED)
                progressmonitor.cancelAllTasks();
            try {
                // Interrupts are ignored; polling stops only when the compress thread has ended.
                Thread.sleep(500L);
            } catch (InterruptedException interruptedexception) {
            }
        }
    }
}
