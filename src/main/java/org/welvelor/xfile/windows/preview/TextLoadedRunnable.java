/*
 * Runs on the UI thread after FileLoaderThread has read a small file: it puts the buffered text
 * into the editor and re-enables editing.
 */
package org.welvelor.xfile.windows.preview;

final class TextLoadedRunnable implements Runnable {

    final FileLoaderThread loader;

    TextLoadedRunnable(FileLoaderThread loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.window.editor.setText(loader.text);
        loader.window.editor.setEnabled(true);
        // Must follow setText, because TextChangeWatcher calls setSaved(false) during setText.
        TextWindow.setSaved(loader.window, true);
    }
}
