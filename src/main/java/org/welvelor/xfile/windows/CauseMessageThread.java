/*
 * Background thread that builds and shows a centered problem window of type EXPANDABLE_INFO. The
 * title comes from titleRes, the details come from causeRes, and a warning icon is decoded from
 * the app resources.
 */
package org.welvelor.xfile.windows;

import android.content.Context;
import android.graphics.BitmapFactory;

import org.welvelor.xfile.R;

final class CauseMessageThread extends Thread {
    final Context context;
    final int titleRes;
    final int causeRes;

    CauseMessageThread(Context context, int titleRes, int causeRes) {
        super();
        this.context = context;
        this.titleRes = titleRes;
        this.causeRes = causeRes;
    }

    @Override
    public final void run() {
        MessageWindow window = new MessageWindow(context,
                R.string.problem,
                titleRes,
                MessageType.EXPANDABLE_INFO);
        // The details read as the localized cause label, a colon and a newline, then the cause
        // string from causeRes.
        window.setExpandedText(context.getString(R.string.cause) + ":\n" + context.getString(causeRes));
        window.setIcon(BitmapFactory.decodeResource(this.context.getResources(), R.drawable.ic_warning_amber_36dp));
        window.showCentered();
    }
}
