/*
 * Receives the result of the icon chooser opened from the editor. For result code 1 it applies the
 * chosen icon to the edited item, saves the item for its cell, rebuilds the desktop slot, points
 * the editor at the replacement view and refreshes the layout. Any other code changes nothing.
 */
package org.welvelor.xfile.layouts.desktop;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.layouts.Icon;
import org.welvelor.xfile.windows.IconChooserWindow;
import org.welvelor.xfile.windows.ResultCodeCallback;

final class IconChooserCallback implements ResultCodeCallback {

    final IconChooserClickListener outer;
    final IconChooserWindow window;

    IconChooserCallback(IconChooserClickListener outer, IconChooserWindow window) {
        this.outer = outer;
        this.window = window;
    }

    @Override
    public final void onResult(int result) {
        if (result == 1) {
            // This changes the item object that the editor shares, so the new icon is also in
            // effect for the editor's name and delete handlers.
            outer.editor.item.icon = window.getSelectedIcon();

            AppSettings.getInstance(outer.editor.desktop.getContext())
                    .setDesktopIcon(outer.editor.cellX, outer.editor.cellY, outer.editor.item);

            outer.editor.desktop.workspace.desktop.setData(outer.editor.cellX, outer.editor.cellY, outer.editor.item);
            // setData placed a new icon in the slot (the last child): the editor follows it.
            outer.editor.icon = (Icon) outer.editor.desktop.getChildAt(outer.editor.desktop.getChildCount() - 1);
            outer.editor.desktop.workspace.desktop.invalidateLayout();
        }
    }
}
