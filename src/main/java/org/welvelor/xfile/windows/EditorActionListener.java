/*
 * Finishes a text entry when the keyboard sends Go or Done, or when a key event carries Enter. The
 * callback, if there is one, gets the field's current text through onTextReady. The field then
 * loses focus and the keyboard is hidden, even with a null callback. Returning true consumes that
 * action; any other action returns false and is left to default handling.
 */
package org.welvelor.xfile.windows;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.welvelor.xfile.Workspace;

final class EditorActionListener implements TextView.OnEditorActionListener {
    final Window window;
    final TextChangeListener callback;
    final EditText input;

    EditorActionListener(Window window, TextChangeListener callback, EditText input) {
        this.window = window;
        this.callback = callback;
        this.input = input;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (callback != null) {
                callback.onTextReady(input.getText());
            }

            input.clearFocus();
            Workspace.hideKeyboard(textView);
            return true;
        } else {
            return false;
        }
    }
}
