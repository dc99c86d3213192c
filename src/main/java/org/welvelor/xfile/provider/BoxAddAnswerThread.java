package org.welvelor.xfile.provider;

import org.welvelor.xfile.windows.MessageWindow;

/**
 * Waits for the answer to the add-account question off the UI thread, which has to stay free for
 * the dialog, and starts linking on a yes.
 */
final class BoxAddAnswerThread extends Thread {
    final BoxAddListener owner;
    final MessageWindow alert;

    BoxAddAnswerThread(BoxAddListener owner, MessageWindow alert) {
        super("BoxAddAnswerThread");
        this.owner = owner;
        this.alert = alert;
    }

    @Override
    public final void run() {
        // 1: the user confirmed
        if (this.alert.getResultCode() == 1) {
            BoxProvider.runAuthenticated(new BoxAddRunnable(this.owner));
            this.alert.closeAsync();
        }
    }
}
