/*
 * Attached to the back button by MessageWindowSetupTask. A click closes the task's window without
 * a result code.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class MessageDismissListener implements View.OnClickListener {
    final MessageWindowSetupTask task;

    MessageDismissListener(MessageWindowSetupTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        task.window.close();
    }
}
