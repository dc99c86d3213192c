/*
 * Calls dispatchPause on Workspace.getOrCreate(); BoxAddRunnable runs it through
 * Workspace.postToUiThread.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.Workspace;

final class BoxRefreshRunnable implements Runnable {
    final BoxAddRunnable owner;

    BoxRefreshRunnable(BoxAddRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Workspace.getOrCreate().dispatchPause();
    }
}
