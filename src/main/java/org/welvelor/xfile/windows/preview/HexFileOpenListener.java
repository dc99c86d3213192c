/*
 * Opens a file chooser from the hex window when clicked, limited to local files by FileTypeFilter,
 * and routes its result to FileChooserCallback.
 */
package org.welvelor.xfile.windows.preview;

import android.view.View;

import org.welvelor.xfile.windows.files.FileChooserType;
import org.welvelor.xfile.windows.files.FileChooserWindow;

final class HexFileOpenListener implements View.OnClickListener {

    final HexWindow hexWindow;

    HexFileOpenListener(HexWindow window) {
        hexWindow = window;
    }

    @Override
    public final void onClick(View v) {
        FileChooserWindow openFileDialog = new FileChooserWindow(hexWindow.getContext());
        openFileDialog.setType(FileChooserType.FILE);
        openFileDialog.setFileFilter(new FileTypeFilter(this));
        // The callback is built with this listener and the same chooser instance, and the dialog
        // is opened from the hex window with it attached.
        hexWindow.openWindowWithCallback(openFileDialog, new
                FileChooserCallback(this, openFileDialog));
    }
}
