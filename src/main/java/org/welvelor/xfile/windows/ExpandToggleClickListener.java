/*
 * On click, posts an ExpandToggleRunnable through Workspace.runOnUiThread, so the owner message
 * window's expand or collapse runs on the UI thread.
 */
package org.welvelor.xfile.windows;

import android.view.View;

import org.welvelor.xfile.Workspace;

/**
 * Toggles the expanded area in the message window.
 */
final class ExpandToggleClickListener implements View.OnClickListener {

    final MessageWindow owner;

    ExpandToggleClickListener(MessageWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        Workspace.runOnUiThread(new ExpandToggleRunnable(this), true);
    }
}
