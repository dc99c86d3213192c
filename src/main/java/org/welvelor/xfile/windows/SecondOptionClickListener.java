package org.welvelor.xfile.windows;

import android.view.View;

/**
 * Reports result 2 to the message window when clicked.
 */
final class SecondOptionClickListener implements View.OnClickListener {

    final MessageWindowSetupTask owner;

    SecondOptionClickListener(MessageWindowSetupTask owner) {
        this.owner = owner;
    }

    /**
     * Ignores which view was clicked; the result code is fixed at 2 for whichever button holds
     * this listener.
     */
    @Override
    public final void onClick(View v) {
        owner.window.setResult(2);
    }
}
