/*
 * Handles the answer from the new-folder input dialog. After confirmation it checks the typed
 * name, creates the folder under the location saved in NewFolderMenuClickListener, and tells the
 * app through dispatchEvent. Name problems are reported in an info MessageWindow opened from the
 * file window.
 */
package org.welvelor.xfile.windows.files;

import org.welvelor.xfile.R;
import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.imagecache.StringMatchers;
import org.welvelor.xfile.windows.ResultCodeCallback;
import org.welvelor.xfile.windows.MessageType;
import org.welvelor.xfile.windows.MessageWindow;

final class NewFolderInputListener implements ResultCodeCallback {
    final MessageWindow window;
    final NewFolderMenuClickListener menuListener;

    NewFolderInputListener(NewFolderMenuClickListener newFolderMenuClickListener, MessageWindow messageWindow) {
        this.menuListener = newFolderMenuClickListener;
        this.window = messageWindow;
    }

    @Override
    public final void onResult(int result) {
        // Only result 1 acts; any other result code closes without doing anything.
        if (result == 1) {
            String inputText = this.window.getInputText();
            // A name holding any character from Data.INVALID_CHARS is refused before any file is
            // touched.
            if (StringMatchers.containsAny(inputText, Data.INVALID_CHARS)) {
                this.menuListener.listener.panel.window.openWindow(new MessageWindow(this.menuListener.listener.panel.window.getContext(), R.string.filename_error, R.string.filename_reserved_characters, MessageType.INFO));
                return;
            }
            Data resolveChild = this.menuListener.folder.resolveChild(inputText);
            // mkdir runs unless an existing directory already has this name; that case falls
            // through to the already-exists message.
            if (!resolveChild.exists() || !resolveChild.isDirectory()) {
                resolveChild.mkdir();
                this.menuListener.listener.panel.window.getApp().dispatchEvent(resolveChild);
                return;
            }
            this.menuListener.listener.panel.window.openWindow(new MessageWindow(this.menuListener.listener.panel.window.getContext(), R.string.filename_error, R.string.already_exists, MessageType.INFO));
        }
    }
}
