package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.filemanagement.DataService;

/**
 * Only starts a data job; the paste itself runs in OverviewPasteCallback once the job starts.
 */
final class PasteClickListener implements View.OnClickListener {
    final FileOverviewPanel panel;

    PasteClickListener(FileOverviewPanel fileOverviewPanel) {
        this.panel = fileOverviewPanel;
    }

    @Override
    public final void onClick(View view) {
        DataService.startJob(true, new OverviewPasteCallback(this));
    }
}
