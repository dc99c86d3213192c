/*
 * Background job copying selected files into one destination. Progress is byte-based, and every
 * source is counted before markStarted. Each file then runs as a CopyAction, and the first
 * unsuccessful one stops the loop.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

final class CopyTask implements Runnable {
    final DataTask manager;
    final Data[] files;
    final Data file;

    CopyTask(DataTask task, Data[] files, Data file) {
        this.manager = task;
        this.files = files;
        this.file = file;
    }

    public final void run() {
        this.manager.progressMode = 1;
        for (Data addPending : this.files) {
            this.manager.countItems(addPending);
        }
        this.manager.markStarted();
        for (Data FileOperation : this.files) {
            if (!this.manager.processTask(new CopyAction(this, FileOperation)).isSuccess()) {
                break;
            }
        }
        // finish gets the manager's shared result, not the value returned by the last processTask
        // call.
        this.manager.finish(this.manager.currentResult);
    }
}
