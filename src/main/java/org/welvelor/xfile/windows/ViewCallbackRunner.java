/*
 * Runnable wrapper that calls callback.onView with the view fixed at construction, so the call can
 * be queued and run later.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class ViewCallbackRunner implements Runnable {
    final Window window;
    final ViewCallback callback;
    final View view;

    ViewCallbackRunner(Window window, ViewCallback callback, View view) {
        this.window = window;
        this.callback = callback;
        this.view = view;
    }

    @Override
    public final void run() {
        callback.onView(view);
    }
}
