package org.welvelor.xfile.filemanagement;

final class ProgressUpdater2 implements Runnable {
    final int value;
    final DataTask manager;

    ProgressUpdater2(DataTask datatask, int progress) {
        manager = datatask;
        value = progress;
    }

    @Override
    public final void run() {
        // Store the value before refreshing so the redraw shows it.
        manager.showProgressWindow(value);
        manager.pending = false;
    }
}
