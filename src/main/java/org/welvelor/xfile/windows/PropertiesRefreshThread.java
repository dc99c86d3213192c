/*
 * Posts a new PropertiesRefreshRunnable to the UI thread every 500 ms until window.cancelled is
 * set. Because of the do-while, at least one pass is posted even if the window is already
 * cancelled, and an interrupt ends the loop silently. The cached flags start from loaded and
 * changed, and one runnable is also stored as window.displayRefresh.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.Data;

final class PropertiesRefreshThread extends Thread {

    final PropertiesWindow window;
    final Data files;
    boolean cachedFirstFlag;
    boolean cachedSecondFlag;

    PropertiesRefreshThread(PropertiesWindow window, String name, Data files) {
        super(name);
        cachedFirstFlag = window.loaded;
        cachedSecondFlag = window.changed;
        this.window = window;
        this.files = files;
        window.displayRefresh = new PropertiesRefreshRunnable(this);
    }

    @Override
    public final void run() {
        try {
            do {
                Workspace.postToUiThread(new PropertiesRefreshRunnable(this));
                sleep(500);
            } while (!window.cancelled);
        } catch (InterruptedException ignored) {
        }
    }
}
