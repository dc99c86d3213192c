/*
 * Second-choice handler in YES_NO_CANCEL windows, attached to the message_no button held in
 * yesButton. A click reports result 2.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class NoClickListener implements View.OnClickListener {
    final MessageWindowSetupTask task;

    NoClickListener(MessageWindowSetupTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        task.window.setResult(2);
    }
}
