/*
 * Second button of an INPUT window. A click reports result code 3 without reading the text field.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class InputNoClickListener implements View.OnClickListener {
    final MessageWindowSetupTask task;

    InputNoClickListener(MessageWindowSetupTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        task.window.setResult(3);
    }
}
