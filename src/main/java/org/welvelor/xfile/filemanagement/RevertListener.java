/*
 * Receives the yes/no answer to the revert question asked after a failed attribute change. It
 * stores the answer in the shared flag, with code 1 meaning yes, and wakes the waiting
 * AttributesTask thread.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.imagecache.BooleanFlag;
import org.welvelor.xfile.windows.ResultCodeCallback;

final class RevertListener implements ResultCodeCallback {
    final AttributesTask task;
    final BooleanFlag waiter;

    RevertListener(AttributesTask attributesTask, BooleanFlag booleanFlag) {
        this.task = attributesTask;
        this.waiter = booleanFlag;
    }

    public final void onResult(int i) {
        if (i == 1) {
            this.waiter.setFlag();
        } else {
            this.waiter.clearFlag();
        }
        // Wakes the task, which waits on the flag for this answer.
        synchronized (this.waiter) {
            this.waiter.notify();
        }
    }
}
