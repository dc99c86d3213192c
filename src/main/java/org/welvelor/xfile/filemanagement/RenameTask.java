/*
 * Background job renaming files one to one with the names array, which must be at least as long as
 * the files array. Count progress equals the number of files. Each index runs a RenameAction, the
 * first failure stops the rest, and finish gets the shared result.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.box.Data;

final class RenameTask implements Runnable {
    final DataTask manager;
    final Data[] files;
    final String[] names;

    RenameTask(DataTask task, Data[] files, String[] names) {
        this.manager = task;
        this.files = files;
        this.names = names;
    }

    public final void run() {
        this.manager.progressMode = 0;
        this.manager.totalCount = this.files.length;
        this.manager.markStarted();
        int i = 0;
        while (i < this.files.length) {
            if (this.manager.processTask(new RenameAction(this, i)).isSuccess()) {
                i++;
            } else {
                break;
            }
        }
        this.manager.finish(this.manager.currentResult);
    }
}
