package org.welvelor.xfile.filemanagement;

final class ShowProgressWindowRunnable implements Runnable {
    final int titleId;
    final DataTask manager;

    ShowProgressWindowRunnable(DataTask datatask, int titleId) {
        manager = datatask;
        this.titleId = titleId;
    }

    @Override
    public final void run() {
        // The window is open before the waiting thread is released.
        manager.showProgressWindow(titleId);
        manager.pending = false;
    }
}
