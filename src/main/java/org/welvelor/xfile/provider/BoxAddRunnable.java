/*
 * Posts a BoxRefreshRunnable to the UI thread, so the Workspace pause dispatch runs there.
 */
package org.welvelor.xfile.provider;

import org.welvelor.xfile.Workspace;

final class BoxAddRunnable implements Runnable {
    final BoxAddListener owner;

    BoxAddRunnable(BoxAddListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Workspace.postToUiThread(new BoxRefreshRunnable(this));
    }
}
