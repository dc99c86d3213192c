package org.welvelor.xfile.provider;

import org.welvelor.xfile.windows.MessageWindow;

/**
 * Waits for the answer to the add-account question off the UI thread, which has to stay free for
 * the dialog, and starts linking on a yes.
 */
final class DropboxAddAnswerThread extends Thread {

    private final DropboxAddListener addListener;
    private final MessageWindow confirmDialog;

    DropboxAddAnswerThread(DropboxAddListener addListener, MessageWindow confirmDialog) {
        super("DropboxAddAnswerThread");
        this.addListener = addListener;
        this.confirmDialog = confirmDialog;
    }

    @Override
    public final void run() {
        // 1 is taken as the yes answer.
        if (this.confirmDialog.getResultCode() == 1) {
            this.addListener.provider.linkAccount(new DropboxAddTask(this.addListener));
        }
    }

}
