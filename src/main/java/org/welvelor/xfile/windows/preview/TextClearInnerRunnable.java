/*
 * UI-thread half of TextClearRunnable that empties the text window's editor through the outer
 * runnable's window reference.
 */
package org.welvelor.xfile.windows.preview;

final class TextClearInnerRunnable implements Runnable {
    final TextClearRunnable outer;

    TextClearInnerRunnable(TextClearRunnable outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.window.editor.setText("");
    }
}
