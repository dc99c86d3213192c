/*
 * Forwards each click on its view to saveAs of the TextWindow it was built with, ignoring which
 * view was clicked.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

final class TextSaveAsClickListener implements View.OnClickListener {

    final TextWindow window;

    TextSaveAsClickListener(TextWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        window.saveAs();
    }
}
