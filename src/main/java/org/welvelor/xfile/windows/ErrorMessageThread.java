package org.welvelor.xfile.windows;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XApp;
import org.welvelor.xfile.XFile;

/**
 * Shows the error window, then reports the error only when the result code read after showCentered
 * is 1.
 */
final class ErrorMessageThread extends Thread {
    final Workspace activity;
    final Throwable error;

    ErrorMessageThread(Workspace main, Throwable error) {
        super();
        this.activity = main;
        this.error = error;
    }

    @Override
    public final void run() {
        // Takes its context from XFile, not from the activity field.
        MessageWindow window = new MessageWindow(XFile.getContext(),
                XFile.getContext().getString(R.string.error_message_title),
                new ErrorWindowInitializer(this));
        window.showCentered();

        if (window.getResultCode() == 1) {
            XApp.reportError(error);
        }

    }
}
