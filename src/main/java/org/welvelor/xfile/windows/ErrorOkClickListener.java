/*
 * Click handler that ErrorWindowInitializer attaches to the error window's only visible button,
 * which is held in yesButton. A click reports result code 2 to that window.
 */
package org.welvelor.xfile.windows;

import android.view.View;

/**
 * OK sets result 2 and closes the window.
 */
final class ErrorOkClickListener implements View.OnClickListener {
    final ErrorWindowInitializer parent;
    final MessageWindow window;

    ErrorOkClickListener(ErrorWindowInitializer parent, MessageWindow window) {
        this.parent = parent;
        this.window = window;
    }

    @Override
    public final void onClick(View view) {
        this.window.setResult(2);
    }
}
