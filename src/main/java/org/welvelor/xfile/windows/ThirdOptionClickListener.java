package org.welvelor.xfile.windows;

import android.view.View;

/**
 * Reports result 3 to the message window when clicked.
 */
final class ThirdOptionClickListener implements View.OnClickListener {

    final MessageWindowSetupTask owner;

    ThirdOptionClickListener(MessageWindowSetupTask owner) {
        this.owner = owner;
    }

    /**
     * Ignores which view was clicked; the result code is fixed at 3 for whichever button holds
     * this listener.
     */
    @Override
    public final void onClick(View v) {
        owner.window.setResult(3);
    }
}
