package org.welvelor.xfile.windows;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;

final class MultiFileRefreshThread extends Thread {

    final PropertiesWindow window;
    final Data[] files;
    boolean cachedFirstFlag;
    boolean cachedSecondFlag;

    MultiFileRefreshThread(PropertiesWindow window, String name, Data[] files) {
        super(name);
        // The caches start as the boxes do, unchecked (loaded and changed are single-entry
        // fields, false here), so an all-hidden or all-read-only selection gets its box checked.
        cachedFirstFlag = window.loaded;
        cachedSecondFlag = window.changed;
        this.window = window;
        this.files = files;
        window.displayRefresh = new MultiFileRefreshRunnable(this);
    }

    @Override
    public final void run() {
        try {
            // The do-while posts at least one refresh, then one every 500 ms until cancelled or
            // interrupted.
            do {
                Workspace.postToUiThread(new MultiFileRefreshRunnable(this));
                Thread.sleep(500);
            } while (!window.cancelled);
        } catch (InterruptedException ignored) {
        }
    }
}
