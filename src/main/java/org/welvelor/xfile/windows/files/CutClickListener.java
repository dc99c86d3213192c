/*
 * Puts the current selection on the app clipboard marked as cut, then clears the selection in the
 * file view.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.imagecache.RootUtils;

final class CutClickListener implements View.OnClickListener {
    final SelectionPanel panel;

    CutClickListener(SelectionPanel selectionPanel) {
        this.panel = selectionPanel;
    }

    @Override
    public final void onClick(View view) {
        // True is the cut flag that OverviewPasteCallback reads from the first item to move the
        // items instead of copying them.
        this.panel.window.getApp().getClipboard().setItems(RootUtils.toItemArray(this.panel.window.fileView.getItems()), true);
        this.panel.window.fileView.deselectAll();
    }
}
