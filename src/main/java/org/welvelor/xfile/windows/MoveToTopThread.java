/*
 * Background thread that waits two seconds and then calls window.activate(). Any exception, an
 * interrupt during the wait included, ends the thread quietly without the second log line.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.XFile;

final class MoveToTopThread extends Thread {
    final Window window;

    MoveToTopThread(Window window) {
        this.window = window;
    }

    @Override
    public final void run() {
        try {
            XFile.log("Move to top wait started. Waiting 2s.");
            Thread.sleep(2000L);
            window.activate();
            XFile.log("Moved to top.");
        } catch (Exception e) {
            return;
        }
    }
}
