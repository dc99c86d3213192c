/*
 * Selects every item in the file view from the selection panel's select-all button.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

final class SelectionSelectAllClickListener implements View.OnClickListener {
    final SelectionPanel panel;

    SelectionSelectAllClickListener(SelectionPanel selectionPanel) {
        this.panel = selectionPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.window.fileView.selectAll();
    }
}
