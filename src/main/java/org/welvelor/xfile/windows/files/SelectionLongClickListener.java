/*
 * Long-pressing the selection panel's floating button starts a drag of the selected items, wrapped
 * in a SelectionHolder, from the file view's main view.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.filemanagement.SelectionHolder;

final class SelectionLongClickListener implements View.OnLongClickListener {
    final SelectionPanel panel;

    SelectionLongClickListener(SelectionPanel selectionPanel) {
        this.panel = selectionPanel;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.panel.window.getApp().dragController.startDrag(view, this.panel.window.fileView.getMainView(), new SelectionHolder(this.panel.window.fileView.getItems()));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
