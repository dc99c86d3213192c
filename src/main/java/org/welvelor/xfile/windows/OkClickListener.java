/*
 * OK handler for EXPANDABLE_INFO windows. A click reports result code 1 to the task's window.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class OkClickListener implements View.OnClickListener {
    final MessageWindowSetupTask task;

    OkClickListener(MessageWindowSetupTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        task.window.setResult(1);
    }
}
