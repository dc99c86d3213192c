/*
 * Text watcher that reports each finished edit. afterTextChanged sends the input field's whole
 * current text to the callback's onTextChanged, reading it from the field rather than from the
 * editable argument. Nothing is sent when the callback is null, and the other two hooks are empty.
 */
package org.welvelor.xfile.windows;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class TextChangeWatcher implements TextWatcher {
    final Window window;
    final TextChangeListener callback;
    final EditText input;

    TextChangeWatcher(Window window, TextChangeListener callback, EditText input) {
        this.window = window;
        this.callback = callback;
        this.input = input;
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {
        if (callback != null) {
            callback.onTextChanged(input.getText());
        }
    }
}
