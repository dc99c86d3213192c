package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.box.ArchiveData;
import org.welvelor.xfile.windows.ArchiveDecompressWindow;

final class ArchiveCompressClickListener implements View.OnClickListener {
    final SelectionPanel panel;

    ArchiveCompressClickListener(SelectionPanel selectionPanel) {
        this.panel = selectionPanel;
    }

    @Override
    public final void onClick(View view) {
        // The selection panel's decompress button, shown inside an archive. It opens
        // ArchiveDecompressWindow for the archive shown, as the overview's decompress button does.
        new ArchiveDecompressWindow(this.panel.window.getContext(), ((ArchiveData) this.panel.window.fileView.getCurrentLocation()).getArchive().toEntry()).showCentered();
    }
}
