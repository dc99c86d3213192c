/*
 * Runnable that sizes the desktop and loads its saved icons. It fits the desktop to the screen
 * minus the advertisement height, derives an icon size from the space per cell, then places each
 * icon stored in settings through setData.
 */
package org.welvelor.xfile.layouts.desktop;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.box.ReferenceFile;
import org.welvelor.xfile.layouts.XAbsoluteLayout;

final class DesktopLoader implements Runnable {

    final Desktop desktop;

    DesktopLoader(Desktop desktop) {
        this.desktop = desktop;
    }

    @Override
    public final void run() {
        final Workspace workspace = Workspace.getOrCreate();

        // Set the size of the desktop
        final int desktopWidth = workspace.screenWidth;
        // With a 1080x1920 screen and a 150 px advertisement, the desktop is 1080x1770. The last
        // two layout arguments are then 0 and 150.
        final int desktopHeight = workspace.screenHeight - (workspace.advertisement != null ? workspace.advertisement.getMeasuredHeight() : 0);

        desktop.setLayoutParams(new XAbsoluteLayout.LayoutParams(
                desktopWidth, desktopHeight, workspace.screenWidth - desktopWidth, workspace.screenHeight - desktopHeight));

        // Compute the size of the desktop icons
        final int iconSize = (int) (Math.min(desktopWidth / desktop.getCellCountX(),
                desktopHeight / desktop.getCellCountY()) - (4 * workspace.density));

        desktop.iconSize = iconSize;

         // Load desktop icons
        final AppSettings appSettings = AppSettings.getInstance(desktop.getContext());
        ReferenceFile item;

        // Settings are read over a fixed 4x4 range of cells. Empty cells are skipped, so setData
        // is called only for stored items.
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                item = appSettings.getDesktopIcon(x, y);
                if (item != null) {
                    desktop.setData(x, y, item);
                }
            }
        }
    }
}
