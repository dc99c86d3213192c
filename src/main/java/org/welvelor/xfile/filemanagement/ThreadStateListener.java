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
        // Cancel on close only when the queue thread has stopped.
        if (!manager.taskQueue.isAlive()) {
            DataTask.finishOperation(manager, OperationResult.canceled());
        }
    }
}
