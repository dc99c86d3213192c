/*
 * Background thread that shows a centered expandable info window. The title is the localized debug
 * string, the main text is fixed, and the supplied content goes into the expanded details.
 */
package org.welvelor.xfile.windows;

import android.content.Context;

import org.welvelor.xfile.R;

final class DebugMessageThread extends Thread {
    final Context context;
    final String content;

    DebugMessageThread(Context context, String content) {
        super();
        this.context = context;
        this.content = content;
    }

    @Override
    public final void run() {
        MessageWindow window = new MessageWindow(context, context.getString(R.string.debug),
                "Debug Message", MessageType.EXPANDABLE_INFO);
        window.setExpandedText("Content:\n" + content);
        window.showCentered();
    }
}
