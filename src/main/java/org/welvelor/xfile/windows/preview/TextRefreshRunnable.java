package org.welvelor.xfile.windows.preview;

/**
 * Wraps refreshText() so it can be posted or run later.
 */
final class TextRefreshRunnable implements Runnable {

    final TextWindow window;

    TextRefreshRunnable(TextWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        window.refreshText();
    }
}
