/*
 * Handles the result code of the text window's open dialog: code 1 loads the picked entry into the
 * window through TextWindow.loadFile, and every other code changes nothing.
 */
package org.welvelor.xfile.windows.preview;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.windows.ResultCodeCallback;
import org.welvelor.xfile.windows.files.FileChooserWindow;

final class TextFileOpenedCallback implements ResultCodeCallback {
    final TextWindow window;

    final FileChooserWindow chooser;

    TextFileOpenedCallback(TextWindow window, FileChooserWindow chooser) {
        this.window = window;
        this.chooser = chooser;
    }

    @Override
    public final void onResult(int code) {
        // if the user chose a file...
        if (code == 1) {
            // The chooser's getFirstFile() supplies the picked entry here.
            Data data = chooser.getFirstFile();
    		// loadFile receives the window and the chosen entry.
    		TextWindow.loadFile(window, data);
        }
    }
}
