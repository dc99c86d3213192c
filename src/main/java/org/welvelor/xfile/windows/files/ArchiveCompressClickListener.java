package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.imagecache.RootUtils;
import org.welvelor.xfile.windows.ArchiveCompressWindow;

final class ArchiveCompressClickListener implements View.OnClickListener {
    final SelectionPanel panel;

    ArchiveCompressClickListener(SelectionPanel selectionPanel) {
        this.panel = selectionPanel;
    }

    @Override
    public final void onClick(View view) {
        // Opens ArchiveCompressWindow with all selected items, like CompressClickListener.
        new ArchiveCompressWindow(this.panel.window.getContext(), RootUtils.toItemArray(this.panel.window.fileView.getItems())).showCentered();
    }
}
