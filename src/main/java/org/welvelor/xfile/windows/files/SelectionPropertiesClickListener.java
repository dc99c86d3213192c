/*
 * Opens one PropertiesWindow for all the selected items; FileWindowPropertiesClickListener opens
 * one for the folder shown instead.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.imagecache.RootUtils;
import org.welvelor.xfile.windows.PropertiesWindow;

final class SelectionPropertiesClickListener implements View.OnClickListener {
    final SelectionPanel panel;

    SelectionPropertiesClickListener(SelectionPanel selectionPanel) {
        this.panel = selectionPanel;
    }

    @Override
    public final void onClick(View view) {
        new PropertiesWindow(this.panel.window.getContext(), RootUtils.toItemArray(this.panel.window.fileView.getItems())).showCentered();
    }
}
