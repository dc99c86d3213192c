package org.welvelor.xfile.windows;

import android.view.View;

/**
 * Reports result 1 to the message window when clicked.
 */
final class FirstOptionClickListener implements View.OnClickListener {

    final MessageWindowSetupTask owner;

    FirstOptionClickListener(MessageWindowSetupTask owner) {
        this.owner = owner;
    }

    /**
     * Ignores which view was clicked; the result code is fixed at 1 for whichever button holds
     * this listener.
     */
    @Override
    public final void onClick(View v) {
        owner.window.setResult(1);
    }
}
