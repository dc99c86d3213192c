/*
 * Refills the clipboard on a background thread with the selection captured at construction, marked
 * with the cut flag true, as CutClickListener passes it.
 */
package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.filemanagement.ClipboardStore;
import org.welvelor.xfile.imagecache.RootUtils;

final class ReadFolderSelectedThread extends Thread {
    final FileWindow window;
    final ClipboardStore clipboard;
    /** The selection when the action was asked for: the window clears it right after. */
    final Data[] items;

    ReadFolderSelectedThread(FileWindow fileWindow, ClipboardStore clipboardStore) {
        this.window = fileWindow;
        this.clipboard = clipboardStore;
        this.items = RootUtils.toItemArray(fileWindow.fileView.getItems());
    }

    @Override
    public final void run() {
        // The clipboard is cleared first, so the old contents never mix with the new items.
        this.clipboard.clear();
        this.clipboard.setItems(this.items, true);
    }
}
