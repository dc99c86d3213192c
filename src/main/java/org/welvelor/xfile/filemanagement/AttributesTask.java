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
            // The lock is held until wait, so the listener's notify comes after it and the answer
            // is in the flag when it is read.
            synchronized (booleanFlag) {
                this.manager.messageWindow.openWindowWithCallback(new MessageWindow(XFile.getService(), R.string.changing_attributes, R.string.ca_changes_to_all, MessageType.YES_NO), new AttributesListener(this, booleanFlag));
                try {
                    booleanFlag.wait();
                } catch (InterruptedException ignored) {
                }
            }
        } else {
            booleanFlag.clearFlag();
        }
        boolean isFlagSet = booleanFlag.isFlagSet();
        // When changes reach directory contents, files are registered through countItems.
        // Otherwise the count is just the number of selected entries.
        if (isFlagSet) {
            for (Data addPending : this.files) {
                this.manager.countItems(addPending);
            }
        } else {
            this.manager.totalCount = this.files.length;
        }
        List arrayList = new ArrayList();
        this.manager.markStarted();
        for (int i2 = 0; i2 < this.files.length; i2++) {
            // The directory-contents answer is passed as overwrite. The loop stops at the first
            // failure.
            // The entry's state before the change is kept for the revert.
            arrayList.add(new CopyOptions(this.files[i2].isHidden(), this.files[i2].isWritable(), this.files[i2]));
            if (!this.manager.processTask(new AttributesAction(this, i2, isFlagSet)).isSuccess()) {
                break;
            }
        }
        if (!this.manager.currentResult.isSuccess()) {
            BooleanFlag booleanFlag2 = new BooleanFlag();
            // Revert is offered only after a failed run. The answer is read from booleanFlag2
            // once the listener has woken this thread.
            synchronized (booleanFlag2) {
                this.manager.messageWindow.openWindowWithCallback(new MessageWindow(XFile.getService(), R.string.revert_question_title, R.string.revert_question, MessageType.YES_NO), new RevertListener(this, booleanFlag2));
                try {
                    booleanFlag2.wait();
                } catch (InterruptedException ignored) {
                }
            }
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
                        if (this.manager.applyAttributes(copyOptions.pendingItem, copyOptions, isFlagSet).isSuccess()) {
                            arrayList.remove(i3);
                        } else {
                            i3++;
                        }
                    }
                }
            }
        }
        this.manager.finish(this.manager.currentResult);
    }
}
