/*
 * Shuts a task down by closing its message window, quitting its task queue and marking it not
 * alive.
 */
package org.welvelor.xfile.filemanagement;

final class CleanupTask implements Runnable {
    final DataTask manager;

    CleanupTask(DataTask datatask) {
        manager = datatask;
    }

    @Override
    public final void run() {
        manager.messageWindow.closeAsync();
        manager.taskQueue.quit();
        manager.alive = false;
    }
}
