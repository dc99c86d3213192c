/*
 * Watches an extraction running on another thread. Every half second it copies zip4j's progress
 * and current file name into the task, mirrors the task's busy flag as zip4j's pause, and cancels
 * zip4j's tasks once the task is marked cancelled. When the worker has ended, it clears the shared
 * flag and notifies it, which releases extract waiting on it.
 */
package org.welvelor.xfile.filemanagement.archive;

import net.lingala.zip4j.progress.ProgressMonitor;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.DataTask;
import org.welvelor.xfile.filemanagement.ErrorCode;
import org.welvelor.xfile.filemanagement.OperationResult;
import org.welvelor.xfile.imagecache.BooleanFlag;

/**
 * Reports zip4j extraction progress to the task and releases extract once the extract thread
 * has ended.
 */
final class ExtractWatcherThread extends Thread {

    final ZipArchive archive;
    final DataTask operation;
    final Data target;
    final BooleanFlag waitLatch;
    final Thread worker;

    ExtractWatcherThread(ZipArchive ziparchive, String threadName, DataTask datatask, Data data, BooleanFlag booleanflag1, Thread extractthread) {
        super(threadName);
        archive = ziparchive;
        operation = datatask;
        target = data;
        waitLatch = booleanflag1;
        worker = extractthread;
    }

    @Override
    public final void run() {
        ProgressMonitor progressmonitor = archive.zipFile.getProgressMonitor();
        operation.setTotalSize(progressmonitor.getTotalWork());
        target.getFile().getName();
        // Poll zip4j's progress while the extract thread runs, forwarding pause and cancel
        // requests.
        while (worker.isAlive()) {
            operation.addProgress(progressmonitor.getWorkCompleted());
            operation.setCurrentName(progressmonitor.getFileName());
            progressmonitor.setPause(operation.busy);
            OperationResult operationresult1 = operation.getResult();
            if (operationresult1.getStatus() == ErrorCode.CANCELED)
                progressmonitor.cancelAllTasks();
            try {
                Thread.sleep(500L);
            } catch (InterruptedException interruptedexception) {
                // An interrupt is only printed; polling goes on while the worker is alive.
                interruptedexception.printStackTrace();
            }
        }
        // Clearing before notify matters: if the watcher gets here before extract waits, extract
        // sees the cleared flag and skips wait, rather than waiting for a notify already sent.
        synchronized (waitLatch) {
            waitLatch.clearFlag();
            waitLatch.notify();
        }
    }
}
