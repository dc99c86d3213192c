/*
 * Clears the whole selection in the file window's file view when the selection panel's
 * deselect-all button is pressed.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

final class DeselectAllClickListener implements View.OnClickListener {
    final SelectionPanel panel;

    DeselectAllClickListener(SelectionPanel selectionPanel) {
        this.panel = selectionPanel;
    }

    @Override
    public final void onClick(View view) {
        this.panel.window.fileView.deselectAll();
    }
}
