/*
 * Background job moving selected files into one destination. It first checks every source against
 * the destination with getRelation. Any result other than -1 ends the job with a moving error
 * before anything is counted or moved. Only when all checks pass does it count items, mark the
 * start and run one MoveAction per file, stopping at the first unsuccessful one.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.Data;

final class MoveTask implements Runnable {
    final DataTask manager;
    final Data[] files;
    final Data destination;

    MoveTask(DataTask task, Data[] files, Data destination) {
        this.manager = task;
        this.files = files;
        this.destination = destination;
    }

    public final void run() {
        // Fallback reason, kept when getRelation returns a code the switch does not name.
        int i = R.string.unknown_error;
        this.manager.progressMode = 1;
        Data[] dataArr = this.files;
        int length = dataArr.length;
        int i2 = 0;
        while (i2 < length) {
            Data data = dataArr[i2];
            int relation = this.destination.getRelation(data);
            // -1 means this source passes. For example, with three files returning -1, 1, -1, the
            // loop stops at the second file with the destination-missing reason.
            if (relation == -1) {
                i2++;
                continue;
            }
            switch (relation) {
                case 1:
                    i = R.string.dst_does_not_exist;
                    break;
                case 2:
                    i = R.string.src_does_not_exist;
                    break;
                case 3:
                    i = R.string.not_directory;
                    break;
                case 4:
                    i = R.string.not_writable;
                    break;
                default:
                    break;
            }
            // The first file with a problem ends the task. It is reported as the moving error,
            // with the reason after a blank line.
            this.manager.finish(OperationResult.errorWithMessage(this.manager.resources.getString(R.string.moving_error) + "\n\n" + this.manager.resources.getString(i)));
            return;
        }
        for (Data addPending : this.files) {
            this.manager.countItems(addPending);
        }
        this.manager.markStarted();
        for (Data FileOperation : this.files) {
            if (!this.manager.processTask(new MoveAction(this, FileOperation)).isSuccess()) {
                break;
            }
        }
        this.manager.finish(this.manager.currentResult);
    }
}
