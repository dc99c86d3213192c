package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.filemanagement.ClipboardStore;
import org.welvelor.xfile.imagecache.RootUtils;

/**
 * Same as ReadFolderThread, but true marks the items as cut, so a later paste moves them instead
 * of copying.
 */
final class ReadFolderSelectedThread extends Thread {
    final FileWindow window;
    final ClipboardStore clipboard;

    ReadFolderSelectedThread(FileWindow fileWindow, ClipboardStore clipboardStore) {
        this.window = fileWindow;
        this.clipboard = clipboardStore;
    }

    @Override
    public final void run() {
        this.clipboard.clear();
        this.clipboard.setItems(RootUtils.toItemArray(this.window.fileView.getItems()), true);
    }
}
