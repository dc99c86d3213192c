/*
 * Receives the chooser's result code and acts only on code 1: it reads the selected files, posts
 * their names to the text field and reports the Data array to the callback.
 */
package org.welvelor.xfile.layouts;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.windows.ResultCodeCallback;
import org.welvelor.xfile.windows.files.FileChooserWindow;

final class FileChooserResultListener implements ResultCodeCallback {
    final FileChooserClickListener owner;
    final FileChooserWindow window;

    FileChooserResultListener(FileChooserClickListener owner, FileChooserWindow window) {
        this.owner = owner;
        this.window = window;
    }

    @Override
    public final void onResult(int code) {
        if (code == 1) {
            Data[] b = window.getSelectedFiles();
            // Only the text update is posted; the callback below runs at once.
            owner.text.post(new FileNamesRunnable(this, b));
            owner.callback.onValueChanged(b, owner.item.labelView, owner.item.valueView);
        }
    }
}
