/*
 * Opens the icon chooser from the editor's preview image. The editor slides out first, then a new
 * chooser window opens with a callback that holds both this listener and the window, so the result
 * can reach the editor and read the selection.
 */
package org.welvelor.xfile.layouts.desktop;

import android.view.View;

import org.welvelor.xfile.windows.IconChooserWindow;

final class IconChooserClickListener implements View.OnClickListener {

    final IconEditor editor;

    IconChooserClickListener(IconEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        editor.slideOut();

        final IconChooserWindow iconChooser = new IconChooserWindow(editor.desktop.getContext());
        iconChooser.openWithCallback(new IconChooserCallback(IconChooserClickListener.this, iconChooser));
    }
}
