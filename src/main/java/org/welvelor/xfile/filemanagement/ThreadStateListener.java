package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.windows.WindowCallback;

final class ThreadStateListener implements WindowCallback {
    final DataTask manager;

    ThreadStateListener(DataTask datatask) {
        manager = datatask;
    }

    @Override
    public final void onResult(boolean flag) {
        // Watcher threads pass busy to zip4j as its pause flag.
        manager.busy = flag;
    }

    @Override
    public final void onClose() {
        // With the queue thread stopped nothing else finishes the task. Otherwise the running job
        // sees the cancel at its next isFinished() and finishes itself as cancelled.
        if (!manager.taskQueue.isAlive()) {
            manager.finish(OperationResult.canceled());
        } else {
            manager.currentResult.setStatus(ErrorCode.CANCELLED);
        }
    }
}
