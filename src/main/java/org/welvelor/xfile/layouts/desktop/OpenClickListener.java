/*
 * Open button in the editor: it passes the desktop to the item's setAttribute, then closes the
 * editor.
 */
package org.welvelor.xfile.layouts.desktop;

import android.view.View;

final class OpenClickListener implements View.OnClickListener {

    final IconEditor editor;

    OpenClickListener(IconEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        editor.item.setAttribute(editor.desktop);
        editor.slideOut();
    }
}
