/*
 * Watches the editor's name field. After every change it renames the edited item, saves it for its
 * cell, rebuilds the desktop slot, points the editor at the new view and refreshes the layout.
 * Only afterTextChanged does any work, and it runs a full save and rebuild on each edit.
 */
package org.welvelor.xfile.layouts.desktop;

import android.text.Editable;
import android.text.TextWatcher;

import org.welvelor.xfile.AppSettings;
import org.welvelor.xfile.layouts.Icon;

final class NameWatcher implements TextWatcher {

    final IconEditor editor;

    NameWatcher(IconEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The item object is shared with the editor, so the new name is also seen by the
        // icon-choice and properties handlers.
        editor.item.name = s.toString();

        AppSettings.getInstance(editor.desktop.getContext())
                .setDesktopIcon(editor.cellX, editor.cellY, editor.item);

        editor.desktop.workspace.desktop.setData(editor.cellX, editor.cellY, editor.item);
        // setData placed a new icon in the slot (the last child): the editor follows it.
        editor.icon = (Icon) editor.desktop.getChildAt(editor.desktop.getChildCount() - 1);
        editor.desktop.workspace.desktop.invalidateLayout();
    }
}
