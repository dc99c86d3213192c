/*
 * Puts the text into the main textView. The expandable area's text is set separately by
 * SetInfoTextRunnable.
 */
package org.welvelor.xfile.windows;

/**
 * Sets the message window text.
 */
final class SetMessageTextRunnable implements Runnable {

    final MessageWindow window;
    final String text;

    SetMessageTextRunnable(MessageWindow window, String text) {
        this.window = window;
        this.text = text;
    }

    @Override
    public final void run() {
        window.textView.setText(text);
    }
}
