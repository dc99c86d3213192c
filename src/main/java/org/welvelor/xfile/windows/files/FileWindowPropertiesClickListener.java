/*
 * Opens a PropertiesWindow for the folder now shown rather than for any selection;
 * SelectionPropertiesClickListener does the same for the selected items.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.windows.PropertiesWindow;

final class FileWindowPropertiesClickListener implements View.OnClickListener {
    final FileOverviewPanel panel;

    FileWindowPropertiesClickListener(FileOverviewPanel fileOverviewPanel) {
        this.panel = fileOverviewPanel;
    }

    @Override
    public final void onClick(View view) {
        new PropertiesWindow(this.panel.window.getContext(), this.panel.window.fileView.getCurrentLocation()).showCentered();
    }
}
