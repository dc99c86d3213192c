/*
 * Close button handler for the text window; a click delegates to closeAsync on the window it was
 * built with.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

final class TextCloseClickListener implements View.OnClickListener {

    final TextWindow window;

    TextCloseClickListener(TextWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        window.closeAsync();
    }
}
