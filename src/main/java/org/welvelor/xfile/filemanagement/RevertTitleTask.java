/*
 * Sets the message window title to the reverting text. AttributesTask posts this to the UI thread
 * before it undoes changes.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.R;

final class RevertTitleTask implements Runnable {
    final AttributesTask task;

    RevertTitleTask(AttributesTask attributesTask) {
        this.task = attributesTask;
    }

    public final void run() {
        this.task.manager.messageWindow.setWindowTitle(this.task.manager.resources.getString(R.string.reverting_changes));
    }
}
