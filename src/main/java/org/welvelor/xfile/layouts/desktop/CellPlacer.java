/*
 * Runnable that puts one item into a desktop grid slot. It saves the item for that cell in app
 * settings, removes every child view placed at the same cell, then adds a newly built icon view if
 * the item is non-null. A null item therefore empties the slot both on screen and in settings.
 */
package org.welvelor.xfile.layouts.desktop;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.box.ReferenceFile;

final class CellPlacer implements Runnable {

    final Desktop desktop;
    final int cellX, cellY;
    final ReferenceFile item;

    CellPlacer(Desktop desktop, int cellX, int cellY, ReferenceFile item) {
        this.desktop = desktop;
        this.cellX = cellX;
        this.cellY = cellY;
        this.item = item;
    }

    @Override
    public final void run() {
        // Save it for next load
        final AppSettings appSettings = AppSettings.getInstance(desktop.getContext());
        // This is a reference comparison: settings are written only when a different object, or
        // null versus non-null, is stored for the cell.
        if (appSettings.getDesktopIcon(cellX, cellY) != item) {
            appSettings.setDesktopIcon(cellX, cellY, item);
        }

        // Clear old view at the position
        for (int i = desktop.getChildCount() - 1; i >= 0; i--) {
            final CellLayout$LayoutParams lp = (CellLayout$LayoutParams) desktop.getChildAt(i).getLayoutParams();
            if (lp.cellX == cellX && lp.cellY == cellY) {
                desktop.removeViewAt(i);
            }
        }

        if (item != null) {
            desktop.addView(desktop.constructIcon(item), new CellLayout$LayoutParams(cellX, cellY));
        }
    }
}
