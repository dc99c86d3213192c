/*
 * Continue handler of the rename-problem window, attached to okButton (message_yes). A click
 * reports result 1, the code other OK and yes buttons in this package use.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class RenameYesClickListener implements android.view.View.OnClickListener {
    final RenameProblemInitializer initializer;
    final MessageWindow window;
    RenameYesClickListener(RenameProblemInitializer initializer, MessageWindow window) {
        this.initializer = initializer;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        this.window.setResult(1);
    }
}
