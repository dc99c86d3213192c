package org.welvelor.xfile.windows.preview;

import android.view.View;

/**
 * Handler that closes the window through closeAsync().
 */
final class TextInfoClickListener implements View.OnClickListener {

    final TextWindow window;

    TextInfoClickListener(TextWindow window) {
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        window.closeAsync();
    }
}
