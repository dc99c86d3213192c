/*
 * Behaves like MessageCloseClickListener: a click closes the referenced message window and reports
 * no result.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class MessageCloseListener implements View.OnClickListener {
    final MessageWindow window;

    MessageCloseListener(MessageWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        this.window.close();
    }
}
