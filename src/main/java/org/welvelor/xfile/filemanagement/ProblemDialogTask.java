/*
 * Builds a problem dialog titled with the problem string and posts it for display through the
 * task. The latch it carries is the one submitChoice notifies once the user answers.
 */
package org.welvelor.xfile.filemanagement;

import org.welvelor.xfile.R;
import org.welvelor.xfile.XFile;
import org.welvelor.xfile.imagecache.BooleanFlag;

final class ProblemDialogTask implements Runnable {
    final DataTask manager;
    final String message;
    final BooleanFlag waitLatch;

    ProblemDialogTask(DataTask datatask, String msg, BooleanFlag flag) {
        manager = datatask;
        message = msg;
        waitLatch = flag;
    }

    @Override
    public final void run() {
        ProblemDialog problemdialog = new ProblemDialog(this, XFile.getContext(), XFile.getContext().getString(R.string.problem));
        manager.postTask(new DisplayWindowRunnable(this, problemdialog));
    }
}
