/*
 * Result callback for the archive destination file chooser. On result 1 it stores the chooser's
 * first selected file as the archive window's destination and refreshes the destination label.
 */
package org.welvelor.xfile.windows;

import org.welvelor.xfile.windows.files.FileChooserWindow;

final class ChooserResultHandler implements ResultCodeCallback {
    final FileChooserWindow window;
    final ArchiveChooseFileListener holder;

    ChooserResultHandler(ArchiveChooseFileListener holder, FileChooserWindow window) {
        this.holder = holder;
        this.window = window;
    }

    @Override
    public final void onResult(int resultCode) {
        if (resultCode == 1) {
            holder.archiveWindow.destination = window.getFirstFile();
            // The label update is posted through the edit view, so it runs on that view's UI
            // thread.
            holder.archiveWindow.destinationEdit.post(new UpdateLabelRunnable(this));
        }
    }

}
