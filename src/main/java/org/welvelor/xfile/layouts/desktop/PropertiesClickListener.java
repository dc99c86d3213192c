/*
 * Properties button in the editor: it shows a centered properties window for the edited item, then
 * closes the editor.
 */
package org.welvelor.xfile.layouts.desktop;

import android.view.View;

import org.welvelor.xfile.windows.PropertiesWindow;

final class PropertiesClickListener implements View.OnClickListener {

    final IconEditor editor;

    PropertiesClickListener(IconEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        new PropertiesWindow(editor.desktop.getContext(), editor.item).showCentered();
        editor.slideOut();
    }   
}
