package org.welvelor.xfile.windows.preview;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Fires on every change, including programmatic setText, and each time marks the text unsaved (setSaved false).
 */
final class TextChangeWatcher implements TextWatcher {
    final TextWindowSetup setup;

    TextChangeWatcher(TextWindowSetup setup) {
        this.setup = setup;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int
            count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int position, int count, int after) {
        TextWindow.setSaved(setup.window, false);
    }
}
