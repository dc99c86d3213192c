/*
 * Runs when a task ends. It tells the task's listener, if there is one, whether the task succeeded
 * and whether it was cancelled. It then shows the user a cancel toast or a window with the
 * description of the failure.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.layouts.XToaster;
import org.welvelor.xfile.windows.MessageWindow;

final class FinishHandler implements Runnable {
    final DataTask manager;
    final OperationResult result;
    final boolean failed;
    final boolean canceled;

    FinishHandler(DataTask datatask, boolean failedflag, boolean cancelledflag, OperationResult operationresult) {
        manager = datatask;
        failed = failedflag;
        canceled = cancelledflag;
        result = operationresult;
    }

    @Override
    public final void run() {
        if (manager.listener != null) {
            XFile.log("Finish not null. Execute onFinish on XFileUI thread.");
            manager.listener.onConfirm(!failed, canceled);
        }
        // Cancel is checked first, so a task that is both cancelled and failed shows only the
        // toast, not the problem window.
        if (canceled) {
            XToaster.showToast(R.string.operation_canceled, R.string.operation_canceled_by_user, 3000);
        } else if (failed) {
            MessageWindow.showProblem(result.describe(manager.service));
        }
    }
}
