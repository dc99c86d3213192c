/*
 * Clears the text window's editor by posting TextClearInnerRunnable to the UI thread, where the
 * setText call then runs.
 */
package org.welvelor.xfile.windows.preview;

import org.welvelor.xfile.Workspace;

final class TextClearRunnable implements Runnable {

    final TextWindow window;

    TextClearRunnable(TextWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        Workspace.postToUiThread(new TextClearInnerRunnable(this));
    }
}
