/*
 * Handles the overview panel's decompress button. It takes the archive behind the folder now shown
 * and opens an ArchiveDecompressWindow for it, centred.
 */
package org.welvelor.xfile.windows.files;

import android.content.Context;
import android.view.View;

import org.welvelor.xfile.box.ArchiveData;
import org.welvelor.xfile.windows.ArchiveDecompressWindow;

final class ArchiveDecompressClickListener implements View.OnClickListener {
    final FileOverviewPanel panel;

    ArchiveDecompressClickListener(FileOverviewPanel fileOverviewPanel) {
        this.panel = fileOverviewPanel;
    }

    @Override
    public final void onClick(View view) {
        // The current location must be an ArchiveData or the cast below fails; OverviewUpdater
        // shows this button only when the overview was built for an ArchiveData location.
        Context context = this.panel.window.getContext();
        // The window unpacks the archive itself, as its root entry.
        ArchiveData source = ((ArchiveData) this.panel.window.fileView.getCurrentLocation()).getArchive().toEntry();
        new ArchiveDecompressWindow(context, source).showCentered();
    }
}
