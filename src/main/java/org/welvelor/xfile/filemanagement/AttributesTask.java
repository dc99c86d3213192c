package org.welvelor.xfile.filemanagement;

import java.util.ArrayList;
import java.util.List;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.imagecache.BooleanFlag;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

/**
 * Applies the options in queue to each file, optionally into directory contents. After a failure
 * it offers to revert.
 */
final class AttributesTask implements Runnable {
    final DataTask manager;
    final Data[] files;
    final CopyOptions queue;

    AttributesTask(DataTask task, Data[] files, CopyOptions queue) {
        this.manager = task;
        this.files = files;
        this.queue = queue;
    }

    public final void run() {
        boolean z = false;
        this.manager.progressMode = 0;
        Data[] dataArr = this.files;
        int length = dataArr.length;
        int i = 0;
        boolean z2 = false;
        // z ends up true if any selected entry is a directory and stays true once set.
        while (i < length) {
            if (dataArr[i].isDirectory()) {
                z2 = true;
            } else {
                z2 = z;
            }
            i++;
            z = z2;
        }
        BooleanFlag booleanFlag = new BooleanFlag();
        // Directories are involved: ask whether the changes apply to their contents too
        if (z) {
            // The flag is read right after this call, so the listener's answer must already be in
            // it when the call returns.
            this.manager.messageWindow.openWindowWithCallback(new MessageWindow(XFile.getService(), R.string.changing_attributes, R.string.ca_changes_to_all, MessageType.YES_NO), new AttributesListener(this, booleanFlag));
        } else {
            booleanFlag.clearFlag();
        }
        boolean isFlagSet = booleanFlag.isFlagSet();
        // When changes reach directory contents, files are registered through addPending.
        // Otherwise the count is just the number of selected entries.
        if (isFlagSet) {
            for (Data addPending : this.files) {
                DataTask.addPending(this.manager, addPending);
            }
        } else {
            this.manager.totalCount = this.files.length;
        }
        List arrayList = new ArrayList();
        DataTask.beginOperation(this.manager);
        for (int i2 = 0; i2 < this.files.length; i2++) {
            // The directory-contents answer is passed as overwrite. The loop stops at the first
            // failure.
            if (!DataTask.processTask(this.manager, new AttributesAction(this, i2, isFlagSet)).isSuccess()) {
                break;
            }
        }
        if (!this.manager.currentResult.isSuccess()) {
            BooleanFlag booleanFlag2 = new BooleanFlag();
            // Revert is offered only after a failed run. The answer is read from booleanFlag2
            // right after the call.
            this.manager.messageWindow.openWindowWithCallback(new MessageWindow(XFile.getService(), R.string.revert_question_title, R.string.revert_question, MessageType.YES_NO), new RevertListener(this, booleanFlag2));
            if (booleanFlag2.isFlagSet()) {
                Workspace.postToUiThread(new RevertTitleTask(this));
                // The result is reset to success before reverting, and the revert pass cannot be
                // stopped.
                this.manager.currentResult = OperationResult.success();
                this.manager.messageWindow.setUnstoppable(true);
                this.manager.totalCount = arrayList.size();
                synchronized (arrayList) {
                    int i3 = 0;
                    // Entries that revert are removed, and failed ones are stepped over, so each
                    // entry is tried once.
                    while (arrayList.size() > 0 && i3 < arrayList.size()) {
                        CopyOptions copyOptions = (CopyOptions) arrayList.get(i3);
                        if (DataTask.applyAttributes(this.manager, copyOptions.pendingItem, copyOptions, isFlagSet).isSuccess()) {
                            arrayList.remove(i3);
                        } else {
                            i3++;
                        }
                    }
                }
            }
        }
        DataTask.finishOperation(this.manager, this.manager.currentResult);
    }
}
