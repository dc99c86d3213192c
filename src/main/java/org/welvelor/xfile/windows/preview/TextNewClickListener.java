/*
 * Handler for the text window's new-file button; a click delegates straight to the window's
 * newFile method.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

final class TextNewClickListener implements View.OnClickListener {

    final TextWindow window;

    TextNewClickListener(TextWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
		window.newFile();
    }
}
