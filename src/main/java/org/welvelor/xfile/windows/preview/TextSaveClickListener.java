package org.welvelor.xfile.windows.preview;

import android.view.View;

/**
 * Save handler with two paths: a file-backed document goes through save, an unnamed one
 * through saveAs.
 */
final class TextSaveClickListener implements View.OnClickListener {

    final TextWindow window;

    TextSaveClickListener(TextWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
		// use the loaded file if there is one, otherwise show the "save as" dialog.
        if (window.file != null) {
            window.save();
        } else {
            window.saveAs();
        }
    }
}
