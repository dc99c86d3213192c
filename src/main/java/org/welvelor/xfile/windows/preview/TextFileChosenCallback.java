package org.welvelor.xfile.windows.preview;

import org.welvelor.xfile.box.Data;
import org.welvelor.xfile.windows.ResultCodeCallback;
import org.welvelor.xfile.windows.files.FileChooserWindow;

/**
 * Only result code 1 saves into the chosen file; any other code leaves the window as it is.
 */
final class TextFileChosenCallback implements ResultCodeCallback {
    final TextWindow window;

    final FileChooserWindow chooser;

    TextFileChosenCallback(TextWindow window, FileChooserWindow chooser) {
        this.window = window;
        this.chooser = chooser;
    }

    @Override
    public final void onResult(int result) {
        // if the user chose a file...
        if (result == 1) {
            // The chooser's getFirstFile() supplies the picked entry here.
            Data f = chooser.getFirstFile();
    		TextWindow.saveTo(window, f);
        }
    }
}
