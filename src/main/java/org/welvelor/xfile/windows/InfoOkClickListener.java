/*
 * OK handler for INFO windows. A click reports result code 1 to the setup task's window.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class InfoOkClickListener implements View.OnClickListener {
    final MessageWindowSetupTask task;

    InfoOkClickListener(MessageWindowSetupTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        task.window.setResult(1);
    }
}
