package org.welvelor.xfile.windows;

/**
 * Maximizes to the screen plus the shadow on each side. With surfaceInjected, the size comes from
 * app.fullWidth and app.fullHeight instead.
 */
final class WindowMaximizeRunnable implements Runnable {
    final Window window;

    WindowMaximizeRunnable(Window window) {
        this.window = window;
    }

    @Override
    public final void run() {
        int windowWidth = window.app.surfaceInjected ? window.app.fullWidth : window.app.screenWidth;
        int windowHeight = window.app.surfaceInjected ? window.app.fullHeight : window.app.screenHeight;

        final int shadowSize = Window.margin(window.app);

        window.setLayoutBounds(windowWidth + 2 * shadowSize, windowHeight + 2 * shadowSize, -shadowSize, -shadowSize);
        window.maximized = true;
    }
}
