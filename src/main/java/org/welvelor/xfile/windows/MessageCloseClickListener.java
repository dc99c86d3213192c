/*
 * Click handler that closes the given message window directly, without reporting a result code
 * first.
 */
package org.welvelor.xfile.windows;

import android.view.View;

final class MessageCloseClickListener implements View.OnClickListener {
    final MessageWindow window;

    MessageCloseClickListener(MessageWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        this.window.close();
    }
}
