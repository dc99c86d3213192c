/*
 * Writes the text into expandedTextView, the area ExpandToggleRunnable shows or hides, without
 * changing that view's visibility.
 */
package org.welvelor.xfile.windows;

/**
 * Sets the message window info text.
 */
final class SetInfoTextRunnable implements Runnable {

    final MessageWindow window;
    final String text;

    SetInfoTextRunnable(MessageWindow window, String text) {
        this.window = window;
        this.text = text;
    }

    @Override
    public final void run() {
        window.expandedTextView.setText(text);
    }
}
