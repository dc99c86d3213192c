package org.welvelor.xfile.windows.preview;

final class TextLoadRunnable implements Runnable {
    final TextWindow window;

    TextLoadRunnable(TextWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        // Wraps showOpenChooser() so it can be posted or run later.
        TextWindow.showOpenChooser(window);
    }
}
