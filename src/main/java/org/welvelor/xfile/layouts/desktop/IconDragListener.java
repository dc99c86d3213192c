/*
 * A long press on the editor's floating button closes the editor and starts dragging the edited
 * icon from the desktop. The item is wrapped in a SelectionHolder bound to the icon view.
 * Returning true consumes the long press.
 */
package org.welvelor.xfile.layouts.desktop;

import android.view.View;

import org.welvelor.xfile.filemanagement.SelectionHolder;

final class IconDragListener implements View.OnLongClickListener {

    final IconEditor editor;

    IconDragListener(IconEditor editor) {
        this.editor = editor;
    }

    @Override
    public final boolean onLongClick(View v) {
        editor.slideOut();

        final SelectionHolder selectionHolder = new SelectionHolder(editor.item);
        selectionHolder.setView(editor.icon);
        editor.desktop.workspace.dragController.startDrag(editor.icon, editor.desktop, selectionHolder);
        
        return true;
    }
}
