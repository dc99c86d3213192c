/*
 * Opens a dropdown anchored on the overview panel's new button, with one entry that starts
 * creating a new folder.
 */
package org.welvelor.xfile.windows.files;

import android.view.View;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.layouts.AnchorSide;
import org.welvelor.xfile.layouts.DropdownMenu;

final class NewButtonClickListener implements View.OnClickListener {
    final FileOverviewPanel panel;

    NewButtonClickListener(FileOverviewPanel fileOverviewPanel) {
        this.panel = fileOverviewPanel;
    }

    @Override
    public final void onClick(View view) {
        // The location is read at click time and stored in the menu entry, so the folder is made
        // where the view was when the menu opened.
        Data currentLocation = this.panel.window.fileView.getCurrentLocation();
        DropdownMenu menu = DropdownMenu.create(this.panel.window.getContext());
        menu.addItem(this.panel.window.getResources().getString(R.string.new_folder), new NewFolderMenuClickListener(this, currentLocation));
        menu.showAt(this.panel.newButton, AnchorSide.ANCHOR);
    }
}
