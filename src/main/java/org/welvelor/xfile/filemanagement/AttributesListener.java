/*
 * Receives the yes/no answer to the "apply to all contents" question that AttributesTask asks,
 * stores it in the shared flag and wakes the thread waiting on that flag.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.imagecache.BooleanFlag;
import org.welvelor.xfile.windows.ResultCodeCallback;

final class AttributesListener implements ResultCodeCallback {
    final AttributesTask task;
    final BooleanFlag waiter;

    AttributesListener(AttributesTask attributesTask, BooleanFlag booleanFlag) {
        this.task = attributesTask;
        this.waiter = booleanFlag;
    }

    public final void onResult(int i) {
        // Code 1 counts as yes. Any other code clears the flag, so it reads as no.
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
