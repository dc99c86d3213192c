/*
 * Click handler for the cancel button of a progress window. A click closes the setup task's window
 * and reports no result code.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final MessageWindowSetupTask task;

    CancelClickListener(MessageWindowSetupTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        this.task.window.close();
    }
}
