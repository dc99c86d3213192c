/*
 * First button of an INPUT window. A click copies the entered text into the window, then reports
 * result 1.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class InputYesClickListener implements View.OnClickListener {
    final MessageWindowSetupTask task;


    InputYesClickListener(MessageWindowSetupTask task) {
        this.task = task;
    }

    @Override
    public final void onClick(View v) {
        // input is set before setResult, so anything handling the result can already read the
        // entered text.
        this.task.window.input = this.task.window.inputView.getText().toString();
        this.task.window.setResult(1);
    }
}
