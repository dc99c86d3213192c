/*
 * Shows a problem to the user and hands the answer back to the operation thread waiting on the
 * task's latch. init fills in the message and wires the ignore, retry and cancel buttons to
 * listeners built with this dialog. submitChoice writes the answer and the don't-ask state into
 * the task, closes the dialog, clears the task's busy flag and notifies the latch.
 */
package org.welvelor.xfile.filemanagement;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.windows.MessageWindow;

final class ProblemDialog extends MessageWindow {
    final ProblemDialogTask owner;
    CheckBox dontAskBox;

    ProblemDialog(ProblemDialogTask dialogtask, Context context, String title) {
        super(context, title, R.layout.msg_user_action);
        owner = dialogtask;
    }

    // Stores the user's answer, closes the dialog and wakes the waiting operation thread.
    static void submitChoice(ProblemDialog dialog, int choice) {
        // dontAskBox is only assigned in init, so submitChoice must not run before init has.
        dialog.owner.manager.resultReady = dialog.dontAskBox.isChecked();
        dialog.owner.manager.result = choice;
        dialog.closeAsync();
        dialog.owner.manager.busy = false;
        // notify wakes a single thread waiting on the latch and must be called while holding the
        // latch's monitor.
        synchronized (dialog.owner.waitLatch) {
            dialog.owner.waitLatch.notify();
        }
    }

    @Override
    public final void init() {
        ViewGroup viewgroup = (ViewGroup) contentView;
        Workspace.applyTypeface(viewgroup);
        ((TextView) viewgroup.findViewById(R.id.msg_text)).setText(owner.message);
        dontAskBox = (CheckBox) viewgroup.findViewById(R.id.msg_dont_ask);
        Button button = (Button) viewgroup.findViewById(R.id.msg_ignore_btn);
        Button button1 = (Button) viewgroup.findViewById(R.id.msg_retry_btn);
        Button button2 = (Button) viewgroup.findViewById(R.id.msg_cancel_btn);
        button.setOnClickListener(new ConfirmClickListener(this));
        button1.setOnClickListener(new RetryClickListener(this));
        button2.setOnClickListener(new CancelClickListener(this));
    }
}
