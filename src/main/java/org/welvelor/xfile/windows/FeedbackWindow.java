/*
 * Builds a resizable window whose content FeedbackSetupRunnable prepares on the UI thread; the
 * Bundle constructor rebuilds it and applies readState.
 */
package org.welvelor.xfile.windows;

import android.content.Context;
import android.os.Bundle;

import org.welvelor.xfile.Workspace;

public class FeedbackWindow extends Window {
    public FeedbackWindow(Context context) {
        super(context, WindowOptions.JUST_CLOSE);
        resizable = true;
        Workspace.runOnUiThread(new FeedbackSetupRunnable(this), true);
    }

    public FeedbackWindow(Context context, Bundle info) {
        this(context);
        readState(info);
    }

    public static void sendFeedback(String name, int mark, String input) {
        // Each call starts a new OpinionReportThread, passing the mark first and then name and
        // input.
        new OpinionReportThread(mark, name, input).start();
    }
}
