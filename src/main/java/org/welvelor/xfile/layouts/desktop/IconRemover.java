/*
 * Runnable that clears one icon from the desktop. It empties the data of the icon's cell through
 * setData with null, then removes the view itself. A null icon does nothing.
 */
package org.welvelor.xfile.layouts.desktop;

import org.welvelor.xfile.layouts.Icon;

final class IconRemover implements Runnable {

    final Desktop desktop;
    final Icon icon;

    IconRemover(Desktop desktop, Icon icon) {
        this.desktop = desktop;
        this.icon = icon;
    }

    @Override
    public final void run() {
        if (icon != null) {
            // The icon must carry CellLayout$LayoutParams.
            final CellLayout$LayoutParams lp = (CellLayout$LayoutParams) icon.getLayoutParams();
            desktop.setData(lp.cellX, lp.cellY, null);
            desktop.removeView(icon);
        }
    }
}
