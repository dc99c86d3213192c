package org.welvelor.xfile.layouts.desktop;

import android.view.View;

import org.welvelor.xfile.XFile;
import org.welvelor.xfile.box.ReferenceFile;
import org.welvelor.xfile.provider.VirtualRootsProvider;
import org.welvelor.xfile.layouts.Icon;
import org.welvelor.xfile.windows.files.FileWindow;

/**
 * Opens a desktop icon by its path. "device", "settings" and "trash" are special names, and any
 * other path opens the item itself.
 */
final class IconClickListener implements View.OnClickListener {

    final Desktop desktop;

    IconClickListener(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public final void onClick(View v) {
        final Icon icon = (Icon) v;

        // See if the icon is device root
        final ReferenceFile item = (ReferenceFile) icon.data;
        if (item.path.equals("device")) {
            new FileWindow(XFile.getInstance(), VirtualRootsProvider.getDeviceRoot()).showCentered();
        } else if (item.path.equals("settings")) {
            // See if the icon is settings
            desktop.workspace.openSettings();
        } else if (item.path.equals("trash")) {
            // See if the icon is the trash bin
        } else {
            // Just a file or application
            icon.data.setAttribute(icon.getParent());
        }
    }
}
