/*
 * Makes the window the active one. The previous current window gets the inactive color and loses
 * focus. This window gains focus, becomes app.currentWindow, moves to the end of windowQueue and
 * to the front of its parent, turns active and is unminimized. Unless the window is fullscreen,
 * the task bar is raised above it; the task bar then marks its id as active, and any cover shakes.
 */
package org.welvelor.xfile.windows;

import android.view.animation.AnimationUtils;

import java.util.Collections;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;

final class WindowActivateRunnable implements Runnable {
    final Window window;

    WindowActivateRunnable(Window window) {
        this.window = window;
    }

    @Override
    public final void run() {
        final Window currentWindow = window.app.getCurrentWindow();

        if (currentWindow != null) {
            currentWindow.setInactiveColor();
            currentWindow.disableFocus();
        }

        window.enableFocus();

        window.app.currentWindow = window;

        try {
            synchronized (window.app.windowQueue) {
                // Adjacent swaps carry the window to the end and keep the others in order:
                // activating B in [A,B,C,D] gives [A,C,B,D], then [A,C,D,B]. A window not in the
                // queue gives index -1, the first swap throws IndexOutOfBoundsException, and the
                // queue stays as it was.
                for (int index = window.app.windowQueue.indexOf(window);
                     index < window.app.windowQueue.size() - 1; index++) {
                    Collections.swap(window.app.windowQueue, index, index + 1);
                }
            }
        } catch (IndexOutOfBoundsException e) {
            // ignore this.
        }

        if (window.getParent() != null) {
            window.getParent().bringChildToFront(window);
        }

        window.setActiveColor();
        window.setMinimizedAnimated(false, null);

        if (!window.fullscreen) {
            window.app.taskBar.bringToFront();
        }

        window.app.taskBar.setActive(window.windowId);

        if (window.cover != null) {
            window.cover.activate();
            window.cover.startAnimation(AnimationUtils.loadAnimation(XFile.getAppContext(), R.anim.shake));
        }

        window.app.getRootLayout().invalidate();
    }
}
