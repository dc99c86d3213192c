package org.welvelor.xfile.windows.preview;

import android.view.KeyEvent;
import android.widget.TextView;

final class EnterKeyListener implements TextView.OnEditorActionListener {

    final TextWindowSetup setup;

    EnterKeyListener(TextWindowSetup setup) {
        this.setup = setup;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
        // if the enter key is pressed, add a
        // "\r\n" to the text rather than
        // leaving the text field.
        boolean handled = false;
        // e is null for IME actions without a key event. Only the key-up of Enter counts, so one
        // press adds one line break.
        if (e != null && e.getAction() == KeyEvent.ACTION_UP && e.getKeyCode() ==
                KeyEvent.KEYCODE_ENTER) {
            // Appends at the end of the text, not at the cursor.
            setup.window.editor.getText().append("\r\n");
            handled = true;
        }
        return handled;
    }

}
