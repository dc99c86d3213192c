package org.welvelor.xfile.windows;

import org.welvelor.xfile.R;
import org.welvelor.xfile.Workspace;
import org.welvelor.xfile.XFile;

/**
 * Shows the error window; ErrorWindowInitializer reports the error once as the window is set up.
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
    }
}
