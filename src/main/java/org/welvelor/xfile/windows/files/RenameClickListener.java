/*
 * Opens a RenameWindow for all the selected items at once; SelectionUpdater shows the button only
 * when the location is writable and not a reference.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.imagecache.RootUtils;
import org.welvelor.xfile.windows.RenameWindow;

final class RenameClickListener implements View.OnClickListener {
    final SelectionPanel panel;

    RenameClickListener(SelectionPanel selectionPanel) {
        this.panel = selectionPanel;
    }

    @Override
    public final void onClick(View view) {
        new RenameWindow(this.panel.window.getContext(), RootUtils.toItemArray(this.panel.window.fileView.getItems())).showCentered();
    }
}
