/*
 * Shares the first selected item with XFile.share; SelectionUpdater shows the button only for a
 * single selection in a local folder.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.Data;

final class ShareClickListener implements View.OnClickListener {
    final SelectionPanel panel;

    ShareClickListener(SelectionPanel selectionPanel) {
        this.panel = selectionPanel;
    }

    @Override
    public final void onClick(View view) {
        XFile.share((Data) this.panel.window.fileView.getItems().get(0));
    }
}
