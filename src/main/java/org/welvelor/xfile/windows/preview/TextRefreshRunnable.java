package org.welvelor.xfile.windows.preview;

/**
 * Wraps forceClose() so it can be posted or run later.
 */
final class TextRefreshRunnable implements Runnable {

    final TextWindow window;

    TextRefreshRunnable(TextWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        TextWindow.forceClose(window);
    }
}
