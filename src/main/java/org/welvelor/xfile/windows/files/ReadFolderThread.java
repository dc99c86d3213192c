package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.filemanagement.ClipboardStore;
import org.welvelor.xfile.imagecache.RootUtils;

/**
 * Background thread that replaces the clipboard contents with every item in the file view, marked
 * as copied.
 */
final class ReadFolderThread extends Thread {
    final FileWindow window;
    final ClipboardStore clipboard;

    ReadFolderThread(FileWindow fileWindow, ClipboardStore clipboardStore) {
        this.window = fileWindow;
        this.clipboard = clipboardStore;
    }

    @Override
    public final void run() {
        // Clearing first means the old entries never mix with the new ones.
        this.clipboard.clear();
        this.clipboard.setItems(RootUtils.toItemArray(this.window.fileView.getItems()), false);
    }
}
