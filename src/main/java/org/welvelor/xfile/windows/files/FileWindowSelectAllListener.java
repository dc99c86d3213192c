/*
 * Selects every item in the file view from the overview panel; SelectionSelectAllClickListener
 * does the same from the selection panel.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

final class FileWindowSelectAllListener implements View.OnClickListener {
    final FileOverviewPanel panel;

    FileWindowSelectAllListener(FileOverviewPanel fileOverviewPanel) {
        this.panel = fileOverviewPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.window.fileView.selectAll();
    }
}
