package org.welvelor.xfile.windows.preview;

/**
 * Touches the editor, so it must run on the UI thread; TextLoadedRunnable undoes both changes.
 */
final class LoadingTextRunnable implements Runnable {
    final TextWindow window;

    LoadingTextRunnable(TextWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        // show a loading message and disable editing
        // until all the text is loaded.
        window.editor.setText("Loading...");
        window.editor.setEnabled(false);
    }
}
