/*
 * First-choice handler in YES_NO_CANCEL windows, attached to okButton (message_yes). A click
 * reports result 1.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class YesClickListener implements View.OnClickListener {
    final MessageWindowSetupTask task;

    YesClickListener(MessageWindowSetupTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        task.window.setResult(1);
    }
}
