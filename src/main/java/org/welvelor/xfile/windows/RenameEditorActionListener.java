package org.welvelor.xfile.windows;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class RenameEditorActionListener implements TextView.OnEditorActionListener {

    final RenameWindowSetupRunnable owner;

    RenameEditorActionListener(RenameWindowSetupRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean succeeded = false;

        // For IME actions event is null, and this check also guards getKeyCode. Such an action or
        // the Enter key acts as a click on the rename button (once, on key-down) and consumes the event.
        if (actionId == EditorInfo.IME_ACTION_GO || event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                owner.window.okButton.performClick();
            }
            succeeded = true;
        }

        return succeeded;
    }
}
