/*
 * Click handler that closes the icon editor through slideOut; the editor attaches it to its
 * floating button.
 */
package org.welvelor.xfile.layouts.desktop;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final IconEditor editor;

    DismissClickListener(IconEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        editor.slideOut();
    }
}
