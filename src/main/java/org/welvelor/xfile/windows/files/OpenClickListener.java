/*
 * Opens the first selected item with XFile.open, from the file view's main view; SelectionUpdater
 * shows this button only when exactly one local item is selected.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.Data;

final class OpenClickListener implements View.OnClickListener {
    final SelectionPanel panel;

    OpenClickListener(SelectionPanel selectionPanel) {
        this.panel = selectionPanel;
    }

    @Override
    public final void onClick(View view) {
        XFile.open(this.panel.window.fileView.getMainView(), (Data) this.panel.window.fileView.getItems().get(0));
    }
}
