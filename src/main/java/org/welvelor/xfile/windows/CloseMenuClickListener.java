/*
 * Close item of the back button's long-press menu; it reaches the window through the menu's
 * listener and calls closeAsync.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class CloseMenuClickListener implements View.OnClickListener {
    final WindowCloseLongClickListener parent;

    CloseMenuClickListener(WindowCloseLongClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        parent.setup.window.closeAsync();
    }
}
