/*
 * Cancel handler of the rename-problem window, attached to the button held in yesButton. A click
 * reports result 2, the same code the error window's button uses.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class RenameNoClickListener implements android.view.View.OnClickListener {
    final RenameProblemInitializer initializer;
    final MessageWindow window;

    RenameNoClickListener(RenameProblemInitializer initializer, MessageWindow window) {
        this.initializer = initializer;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        this.window.setResult(2);
    }
}
