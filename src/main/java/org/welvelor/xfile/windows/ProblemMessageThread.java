/*
 * Background thread that shows a centered problem window of type EXPANDABLE_INFO with a warning
 * icon. The main text is left empty, and the supplied message appears only in the expanded
 * details.
 */
package org.welvelor.xfile.windows;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.welvelor.xfile.R;

final class ProblemMessageThread extends Thread {
    final Context context;
    final String message;

    ProblemMessageThread(Context context, String message) {
        super();
        this.context = context;
        this.message = message;
    }

    @Override
    public final void run() {
        MessageWindow window = new MessageWindow(context,
                context.getString(R.string.problem), "",
                MessageType.EXPANDABLE_INFO);
        window.setExpandedText(this.message);
        // The warning bitmap is decoded from resources on this thread before the window is shown.
        window.setIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_warning_amber_36dp));
        window.showCentered();
    }
}
