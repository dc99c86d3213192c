/*
 * Puts the current selection on the app clipboard as a copy, with the cut flag false, and then
 * clears the selection in the file view.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.imagecache.RootUtils;

final class CopyClickListener implements View.OnClickListener {
    final SelectionPanel panel;

    CopyClickListener(SelectionPanel selectionPanel) {
        this.panel = selectionPanel;
    }

    @Override
    public final void onClick(View view) {
        // False marks a copy, so a later paste copies the items and leaves them on the clipboard.
        this.panel.window.getApp().getClipboard().setItems(RootUtils.toItemArray(this.panel.window.fileView.getItems()), false);
        this.panel.window.fileView.deselectAll();
    }
}
