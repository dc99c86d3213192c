package org.welvelor.xfile.windows.preview;

import org.welvelor.xfile.windows.ResultCodeCallback;

/**
 * Runs action only for results 1 and 2; any other code leaves the state and skips the action.
 */
final class TextActionCallback implements ResultCodeCallback {

    final TextWindow window;
    final Runnable action;

    TextActionCallback(TextWindow window, Runnable action) {
        this.window = window;
        this.action = action;
    }

    @Override
    public final void onResult(int result) {
        // if the user chose to save the changes...
        if (result == 1) {
            // Only this branch calls save before resetting. Without a file it only opens
            // Save As, so the text is kept and the action is not run.
            boolean untitled = window.file == null;
            window.save();
            if (untitled) {
                return;
            }

            TextWindow.clearFile(window);
            action.run();
        } else if (result == 2) {
            // if the user chose not to save the
            // changes, just reset the state
            TextWindow.clearFile(window);
            action.run();
        }
    }
}
