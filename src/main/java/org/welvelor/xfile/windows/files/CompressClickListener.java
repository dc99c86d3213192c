/*
 * Opens an ArchiveCompressWindow for the items now selected in the file view, as an array built by
 * RootUtils.toItemArray; SelectionUpdater shows this button only in local folders.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.imagecache.RootUtils;
import org.welvelor.xfile.windows.ArchiveCompressWindow;

final class CompressClickListener implements View.OnClickListener {
    final SelectionPanel panel;

    CompressClickListener(SelectionPanel selectionPanel) {
        this.panel = selectionPanel;
    }

    @Override
    public final void onClick(View view) {
        new ArchiveCompressWindow(this.panel.window.getContext(), RootUtils.toItemArray(this.panel.window.fileView.getItems())).showCentered();
    }
}
