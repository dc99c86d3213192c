/*
 * Deletes the selected items by handing a SelectionDeleteCallback to DataService.startJob; the
 * callback reaches the panel and window through this listener.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.filemanagement.DataService;

/**
 * Only starts a data job; deletion happens in SelectionDeleteCallback.
 */
final class DeleteClickListener implements View.OnClickListener {
    final SelectionPanel panel;

    DeleteClickListener(SelectionPanel selectionPanel) {
        this.panel = selectionPanel;
    }

    @Override
    public final void onClick(View view) {
        // The job starts with true as its first argument, as the paste job in PasteClickListener
        // does.
        DataService.startJob(true, new SelectionDeleteCallback(this));
    }
}
