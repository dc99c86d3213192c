package org.welvelor.xfile.windows.preview;

import android.view.View;

/**
 * Click handler of the "open" item: asks about unsaved changes, then opens another file.
 */
final class TextOpenClickListener implements View.OnClickListener {

    final TextWindow window;

    TextOpenClickListener(TextWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
		// open another file, once the current text is saved or dropped...
        TextWindow.confirmOpen(window);
    }
}
