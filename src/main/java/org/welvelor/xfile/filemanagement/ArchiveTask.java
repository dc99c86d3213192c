/*
 * Background job that packs selected files into one archive. It sets byte-based progress, counts
 * every input with the manager before markStarted, runs a single ArchiveAction through processTask
 * and finishes with the manager's shared result.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

final class ArchiveTask implements Runnable {
    final DataTask manager;
    final Data[] files;
    final Data destination;
    final String name;
    final int type;

    ArchiveTask(DataTask task, Data[] data, Data data2, int i) {
        this.manager = task;
        this.files = data;
        this.destination = data2;
        // The name is always null here, so compress gets no name from this constructor.
        this.name = null;
        this.type = i;
    }

    public final void run() {
        this.manager.progressMode = 1;
        for (Data addPending : this.files) {
            this.manager.countItems(addPending);
        }
        this.manager.markStarted();
        this.manager.processTask(new ArchiveAction(this));
        this.manager.finish(this.manager.currentResult);
    }
}
