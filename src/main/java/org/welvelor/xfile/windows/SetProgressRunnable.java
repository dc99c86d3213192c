/*
 * Holds a float value captured at construction and passes it to the window's bar through
 * setProgress when run.
 */
package org.welvelor.xfile.windows;

/**
 * Sets the message window progress bar.
 */
final class SetProgressRunnable implements Runnable {

    final MessageWindow window;
    final float value;

    SetProgressRunnable(MessageWindow window, float value) {
        this.window = window;
        this.value = value;
    }

    @Override
    public final void run() {
        window.bar.setProgress(value);
    }
}
