/*
 * Handles the editor's delete button. It decides whether the edited item may be removed. If so, it
 * clears the item's cell in settings and on the desktop and closes the editor; if not, it shows a
 * short toast.
 */
package org.welvelor.xfile.layouts.desktop;

import android.view.View;
import android.widget.Toast;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.R;
import org.welvelor.xfile.ViewStyle;
import org.welvelor.xfile.imagecache.StringMatchers;
import org.welvelor.xfile.provider.VirtualRootsProvider;
import org.welvelor.xfile.layouts.Icon;

final class DeleteClickListener implements View.OnClickListener {

    final IconEditor editor;

    DeleteClickListener(IconEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        final Icon icon = editor.icon;
        
        final String filePath = icon.data.getPath();

        // For desktop-style icons only the paths "device" and "trash" are protected. For every
        // other style, any path found in VirtualRootsProvider.rootPaths is protected.
        final boolean canDelete = icon.style == ViewStyle.DESKTOP
                ? !(filePath.equals("device") || filePath.equals("trash"))
                : !StringMatchers.equalsAny(filePath, VirtualRootsProvider.rootPaths);

        if (canDelete) {
            // The editor's item is set to null first, so the same null is stored in settings and
            // on the desktop, and the editor holds no item afterwards.
            editor.item = null;

            AppSettings.getInstance(editor.desktop.getContext())
                    .setDesktopIcon(editor.cellX, editor.cellY, editor.item);

            editor.desktop.workspace.desktop.setData(editor.cellX, editor.cellY, editor.item);
            editor.desktop.workspace.desktop.invalidateLayout();
            editor.slideOut();
        } else {
            Toast.makeText(editor.desktop.getContext(), R.string.cant_delete_item, Toast.LENGTH_SHORT).show();
        }
    }
}
