/*
 * Refills the clipboard on a background thread with the selection captured at construction, marked
 * as a copy (flag false), as CopyClickListener passes it.
 */
package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.ClipboardStore;
import org.welvelor.xfile.imagecache.RootUtils;

final class ReadFolderThread extends Thread {
    final FileWindow window;
    final ClipboardStore clipboard;
    /** The selection when the action was asked for: the window clears it right after. */
    final Data[] items;

    ReadFolderThread(FileWindow fileWindow, ClipboardStore clipboardStore) {
        this.window = fileWindow;
        this.clipboard = clipboardStore;
        this.items = RootUtils.toItemArray(fileWindow.fileView.getItems());
    }

    @Override
    public final void run() {
        // Clears the clipboard before setItems, so only the captured items remain.
        this.clipboard.clear();
        this.clipboard.setItems(this.items, false);
    }
}
