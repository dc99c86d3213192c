package org.welvelor.xfile.windows.preview;

import android.view.View;

/**
 * Click handler that hands over to the window's save().
 */
final class TextSaveClickListener implements View.OnClickListener {

    final TextWindow window;

    TextSaveClickListener(TextWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
		// save the currently loaded text...
        window.save();
    }
}
